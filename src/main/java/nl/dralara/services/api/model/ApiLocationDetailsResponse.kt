/*
 * Bundles a title with departures and nearby data, writing all three one after another into the
 * same Parcel with no separators or length prefix. createFromParcel must read in that same order,
 * because each nested creator reads only its own fields from the current position.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
class ApiLocationDetailsResponse(
    val title: String,
    val departures: ApiLocationDepartures,
    val nearby: ApiLocationNearby,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        departures.writeToParcel(dest, flags)
        nearby.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ApiLocationDetailsResponse> {
        /**
         * The title is read first, then departures and nearby, which matches the order of the
         * writes at 73 to 75.
         */
        override fun createFromParcel(parcel: Parcel) = ApiLocationDetailsResponse(
            parcel.readString()!!,
            parcelableCreator<ApiLocationDepartures>().createFromParcel(parcel),
            ApiLocationNearby.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<ApiLocationDetailsResponse?> = arrayOfNulls(size)
    }
}
