package app.directions

/**
 * Container for leg line components on the map
 */
internal data class GoogleMapLegLine(
    val line: zc.i_2,
    val lineColor: Int,
    val lineBackground: zc.i_2? = null,
    val markers: GoogleMapLegLineMarkers,
)
