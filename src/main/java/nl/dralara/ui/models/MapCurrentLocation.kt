/*
 * Map arguments centred on a location, with a default zoom of 16.0 and a flag for following live
 * GPS updates, parcelled as centre, zoom, then flag.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class MapCurrentLocation(
    override val center: LatLng,
    override val zoomLevel: Double = 16.0,
    val liveUpdateGpsLocation: Boolean = false,
) : MapArguments() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(center, flags)
        out.writeDouble(zoomLevel)
        // compareTo(false) yields 1 for true and 0 for false, and createFromParcel turns any
        // nonzero int back into true.
        out.writeInt(liveUpdateGpsLocation.compareTo(false))
    }

    companion object CREATOR : Parcelable.Creator<MapCurrentLocation> {
        override fun createFromParcel(parcel: Parcel) = MapCurrentLocation(
            parcel.readParcelable(MapCurrentLocation::class.java.classLoader)!!,
            parcel.readDouble(),
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<MapCurrentLocation?> {
            return arrayOfNulls(size)
        }
    }

}
