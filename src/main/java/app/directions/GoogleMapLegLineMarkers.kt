package app.directions

import com.google.android.gms.maps.model.Marker

/**
 * Container for leg markers (from/to points)
 */
internal data class GoogleMapLegLineMarkers(
    val fromMarker: Marker,
    val toMarker: Marker,
)
