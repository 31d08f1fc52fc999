package app.directions

import org.osmdroid.views.overlay.Marker

/**
 * The start and end markers of one leg on the osmdroid map.
 */
data class LegMarkerPair(
    val from: Marker,
    val to: Marker,
)
