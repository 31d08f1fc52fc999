/*
 * Holds a modality string and an optional list of departure items, read from JSON by a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must mirror each other exactly: the modality, then an int flag (0 for a null
 * list, 1 otherwise), then the size and each item with its class info.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiLocationDetailsDepartureTimes(
    val modality: String,
    val departures: List<ApiDepartureItem>?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(modality)
        // The local copy lets the null check smart-cast the list for the writes below.
        val departures = departures
        // Presence flag, then the size and each item
        if (departures == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(departures.size)
        for (departure in departures) {
            dest.writeParcelable(departure, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiLocationDetailsDepartureTimes> {
        override fun createFromParcel(parcel: Parcel): ApiLocationDetailsDepartureTimes {
            // The modality is always written as a non-null string, so the assertion holds for
            // parcels made by writeToParcel.
            val modality = parcel.readString()!!
            // This flag is the one written at 23 or 26, so a null list is kept apart from an empty
            // one.
            val departures = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                // readParcelable returns nullable items, so the list is built as nullable and then
                // cast; a count of 0 gives an empty, non-null list.
                val list = ArrayList<ApiDepartureItem?>(count)
                var index = 0
                while (index != count) {
                    list.add(parcel.readParcelable(ApiLocationDetailsDepartureTimes::class.java.classLoader))
                    index++
                }
                @Suppress("UNCHECKED_CAST")
                list as List<ApiDepartureItem>
            }
            return ApiLocationDetailsDepartureTimes(modality, departures)
        }

        override fun newArray(size: Int): Array<ApiLocationDetailsDepartureTimes?> =
            arrayOfNulls(size)
    }
}
