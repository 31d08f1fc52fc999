/*
 * Parcels the nearby locations as a count followed by each location written inline with its own
 * writeToParcel. There is no class name or null marker per item, so every element must be a
 * non-null ApiNearbyLocation. For two locations, the parcel holds int 2, then the fields of the
 * first location, then those of the second.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
class ApiLocationNearby(
    val locations: List<ApiNearbyLocation>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(locations.size)
        locations.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiLocationNearby> {
        override fun createFromParcel(parcel: Parcel): ApiLocationNearby {
            val count = parcel.readInt()

            // The count sizes the list and bounds the reads, so a count of 0 gives an empty list.
            return ApiLocationNearby(ArrayList<ApiNearbyLocation>(count).apply {
                repeat(count) {
                    add(parcelableCreator<ApiNearbyLocation>().createFromParcel(parcel))
                }
            })
        }

        override fun newArray(size: Int) = arrayOfNulls<ApiLocationNearby>(size)
    }
}
