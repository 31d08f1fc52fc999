package app.directions

import com.google.android.gms.maps.model.LatLng

/**
 * Class representing a disturbance message shown for a leg
 */
data class DirectionsLegMessage(
    val disturbanceId: String,
    val latLong: LatLng
) {
    /**
     * Built once per message, and it points back to this message.
     */
    val marker = LegMarker(MapIcon.Disturbance, latLong, message = this)
}
