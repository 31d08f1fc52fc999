package app.rental

import com.google.android.gms.maps.model.LatLng

/**
 * The test backend's vehicles with a real lock, each at the place where it stands: a lock action
 * keeps these at their own location instead of moving them to the phone's. The places are those
 * of the stand-in backend's network.
 */
enum class TestVehicleLocations(val vehicleName: String, val location: LatLng) {
    PedalShareBicycle("Pedal Share PublicBicycle 1", LatLng(52.0905, 5.1110)),
    ZoomMoped("Zoom Mopeds PublicMoped 1", LatLng(52.0933, 5.1185));

    companion object {
        fun find(vehicleName: String): TestVehicleLocations? = entries.find { it.vehicleName == vehicleName }
    }
}
