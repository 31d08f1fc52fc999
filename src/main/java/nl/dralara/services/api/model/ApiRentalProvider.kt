/*
 * Describes a rental provider, with its name, terms, contact details and two brand colours. It is
 * decoded from JSON by ApiRentalProviderJsonAdapter and passed between Android components as a
 * Parcelable. The parcel layout is positional: createFromParcel reads the strings, an int for
 * deeplinkAllowed and two nested ApiColor records in the same order writeToParcel writes them.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nl.dralara.services.moshi.ApiColor

@JsonClass(generateAdapter = true)
data class ApiRentalProvider(

    val name: String,

    val conditions: String?,

    val conditionsUrl: String,

    val deeplinkAllowed: Boolean,

    val primaryColour: ApiColor,

    val secondaryColour: ApiColor,

    val email: String?,

    val phoneNumber: String?,

    val url: String?,

    val operator: String?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRentalProvider> =
            object : Parcelable.Creator<ApiRentalProvider> {

                // The !! on name and conditionsUrl throws if those slots hold null. The colours
                // are read through ApiColor.CREATOR at the same point where writeToParcel hands
                // them to ApiColor, so both sides must change together.
                override fun createFromParcel(parcel: Parcel): ApiRentalProvider =
                    ApiRentalProvider(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        ApiColor.CREATOR.createFromParcel(parcel),
                        ApiColor.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<ApiRentalProvider?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(conditions)
        dest.writeString(conditionsUrl)
        // Written as an int, 1 or 0, and read back as readInt() != 0.
        dest.writeInt((if (deeplinkAllowed) 1 else 0))
        primaryColour.writeToParcel(dest, flags)
        secondaryColour.writeToParcel(dest, flags)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(url)
        dest.writeString(operator)
    }
}
