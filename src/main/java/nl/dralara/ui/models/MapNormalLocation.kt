/*
 * Map arguments for a named place, with a default zoom of 16.0. They are written to a Parcel as
 * centre, zoom and full name, and createFromParcel reads them back in that same order.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class MapNormalLocation(
    override val center: LatLng,
    override val zoomLevel: Double = 16.0,
    val fullName: String,
) : MapArguments() {

    // The zoom level does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapNormalLocation

        if (center != other.center) return false
        if (fullName != other.fullName) return false

        return true
    }

    /**
     * Uses only center and fullName, matching equals, so instances that differ only in zoom also
     * hash alike; for component hashes 5 and 7 the result is 5 * 31 + 7 = 162.
     */
    override fun hashCode(): Int =
        center.hashCode() * 31 + fullName.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(center, flags)
        out.writeDouble(zoomLevel)
        out.writeString(fullName)
    }

    companion object CREATOR : Parcelable.Creator<MapNormalLocation> {
        override fun createFromParcel(parcel: Parcel) = MapNormalLocation(
            parcel.readParcelable(MapNormalLocation::class.java.classLoader)!!,
            parcel.readDouble(),
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<MapNormalLocation?> {
            return arrayOfNulls(size)
        }
    }
}
