/*
 * Holds the data for one journey banner: a title, a link with optional link text, an icon, and
 * dark and light variants of the background, edge and text colours. The Moshi adapter fills it
 * from JSON, and as a Parcelable it is written to and rebuilt from a Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, or values end up in the wrong
 * properties.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import nl.dralara.services.moshi.ApiColor

@JsonClass(generateAdapter = true)
data class ApiJourneyBanner(
    val title: String,
    val url: String,
    val urlText: String?,
    val icon: String,
    val backgroundColorDark: ApiColor,
    val backgroundColorLight: ApiColor,
    val edgeColorDark: ApiColor,
    val edgeColorLight: ApiColor,
    val textColorDark: ApiColor,
    val textColorLight: ApiColor
) : Parcelable {
    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Writes the four strings and then the six colours in constructor order, each colour through
     * its own writeToParcel. urlText may be null, which writeString accepts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(urlText)
        dest.writeString(icon)
        backgroundColorDark.writeToParcel(dest, flags)
        backgroundColorLight.writeToParcel(dest, flags)
        edgeColorDark.writeToParcel(dest, flags)
        edgeColorLight.writeToParcel(dest, flags)
        textColorDark.writeToParcel(dest, flags)
        textColorLight.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ApiJourneyBanner> {
        /**
         * The `!!` on title, url and icon throws if the parcel holds null in those slots. urlText
         * is read without it, so a null link text survives the round trip.
         */
        override fun createFromParcel(parcel: Parcel): ApiJourneyBanner {
            return ApiJourneyBanner(
                title = parcel.readString()!!,
                url = parcel.readString()!!,
                urlText = parcel.readString(),
                icon = parcel.readString()!!,
                backgroundColorDark = ApiColor.CREATOR.createFromParcel(parcel),
                backgroundColorLight = ApiColor.CREATOR.createFromParcel(parcel),
                edgeColorDark = ApiColor.CREATOR.createFromParcel(parcel),
                edgeColorLight = ApiColor.CREATOR.createFromParcel(parcel),
                textColorDark = ApiColor.CREATOR.createFromParcel(parcel),
                textColorLight = ApiColor.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns a typed array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ApiJourneyBanner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiJourneyBanner> = Creator()
    }
}
