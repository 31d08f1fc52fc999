/*
 * Describes one map marker: its position, texts, draw order, anchor, styling, rotation, tag,
 * optional themed drawable or custom composable, click handler and selection flag. withMarkerType
 * returns a copy styled for a MapIcon and leaves the receiver unchanged.
 */
package ui.components.custom

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import app.directions.MapIcon
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import nl.dralara.domain.ThemeBasedDrawableResource

/**
 * Equality includes the function-typed properties, so two otherwise equal instances built with
 * separately created lambdas compare unequal.
 */
data class NTMarkerData(
    val latLong: LatLng,
    val title: String? = null,
    val snippet: String? = null,
    val zIndex: Float = 1.0f,
    val anchor: Offset = Offset(0.5f, 0.5f),
    val color: MapOverlayStyle? = null,
    val rotation: Float = 0.0f,
    val tag: Any? = null,
    val themeBasedDrawableResource: ThemeBasedDrawableResource? = null,
    val customComposable: (@Composable () -> Unit)? = null,
    val onClick: (Marker) -> Boolean = { false },
    val isSelected: Boolean = false,
) {
    // Keeps the horizontal anchor; the vertical anchor and the icon come from the marker type.
    fun withMarkerType(markerType: MapIcon, selected: Boolean = false): NTMarkerData {
        // The same id fills both theme slots, so the icon does not change with the theme. zIndex
        // is always reset: a marker built with zIndex 5 becomes 1.0, or 2.0 when selected.
        val resourceId = markerType.resourceId
        return copy(
            zIndex = if (selected) 2.0f else 1.0f,
            anchor = Offset(anchor.x, markerType.anchorV),
            themeBasedDrawableResource = ThemeBasedDrawableResource(resourceId, resourceId)
        )
    }
}
