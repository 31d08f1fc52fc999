package app.directions

import com.google.android.gms.maps.model.Polyline

/**
 * Container for leg line components on the map
 */
internal data class GoogleMapLegLine(
    val line: Polyline,
    val lineColor: Int,
    val lineBackground: Polyline? = null,
    val markers: GoogleMapLegLineMarkers,
)
