/*
 * Describes a map polyline: its points, a fixed style defaulting to DefaultPolyLine, an optional
 * explicit color, draw order, width and optional dash pattern.
 */
package ui.components.custom

import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem

data class NTPolyLine(
    val points: List<LatLng>,
    val staticColor: MapOverlayStyle = MapOverlayStyle.DefaultPolyLine,
    val color: Color? = null,
    val zIndex: Float = 1.0f,
    val width: Float = 10.0f,
    val pattern: List<PatternItem>? = null
)
