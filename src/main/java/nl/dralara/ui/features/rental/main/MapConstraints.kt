/*
 * Holds a map's center, zoom level and movement method so they can travel through a Parcel, for
 * example in a Bundle. writeToParcel and createFromParcel use no field markers, so both must
 * handle center, zoom and movement method in the same order.
 */
package nl.dralara.ui.features.rental.main

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import app.map.MapMovementMethod

data class MapConstraints(
    val mapCenter: LatLng,
    val zoomLevel: Double,
    val mapMovementMethod: MapMovementMethod,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MapConstraints> =
            object : Parcelable.Creator<MapConstraints> {
                override fun createFromParcel(parcel: Parcel): MapConstraints =
                    MapConstraints(
                        mapCenter = parcel.readParcelable(MapConstraints::class.java.classLoader)!!,
                        zoomLevel = parcel.readDouble(),
                        mapMovementMethod = MapMovementMethod.valueOf(parcel.readString()!!),
                    )

                override fun newArray(size: Int): Array<MapConstraints?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(this.mapCenter, flags)
        dest.writeDouble(zoomLevel)
        dest.writeString(mapMovementMethod.name)
    }
}
