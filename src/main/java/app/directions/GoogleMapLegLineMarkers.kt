package app.directions

/**
 * Container for leg markers (from/to points)
 */
internal data class GoogleMapLegLineMarkers(
    val fromMarker: zc.g_2,
    val toMarker: zc.g_2,
)
