/*
 * Models a location outcome as either a coordinate or an error, with latLng null only for errors.
 * Fake results subclass real ones, so they pass anywhere a real result is accepted.
 */
package nl.dralara.services.library.current_location

import android.location.Location
import app.android.util.toLocation
import com.google.android.gms.maps.model.LatLng

sealed class LocationResult2 {
    open class RealLocationResult(private val location: Location) : LocationResult2() {
        override val latLng: LatLng get() = LatLng(location.latitude, location.longitude)
    }

    class FakeLocationResult(latLng: LatLng) : RealLocationResult(latLng.toLocation())

    class ErrorResult(val exception: Throwable) : LocationResult2() {
        override val latLng: LatLng? get() = null
    }

    abstract val latLng: LatLng?
}
