package app.location

import com.google.android.gms.maps.model.LatLng

/**
 * A location that the developer settings put in place of the device's own. singleLocation stands
 * still; points is a route that the location walks along, one point per update. The places are
 * those of the stand-in backend's network.
 */
enum class FakeLocationSetting(val singleLocation: LatLng?, val points: List<LatLng>) {
    None(null, emptyList()),
    AlderbrookStation(LatLng(52.0900, 5.1100), emptyList()),
    AlderbrookWalk(
        LatLng(52.0900, 5.1100),
        listOf(
            LatLng(52.0900, 5.1100),
            LatLng(52.0930, 5.1180),
            LatLng(52.0955, 5.1230),
            LatLng(52.0990, 5.1300),
        ),
    ),
}
