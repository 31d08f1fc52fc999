package app.directions

import app.android.util.toGeoPoint
import com.google.android.gms.maps.model.LatLng
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon

/**
 * A filled circle around a point (for instance a hand-in area). Google Maps draws it below the
 * markers with fillColor; on the osmdroid map it is drawn after the markers, so there it takes
 * fillColorTransparent and the markers stay visible through it.
 */
class CircleOptions2(
    val center: LatLng,
    val strokeColor: Int,
    val radius: Double,
    val fillColor: Int,
    val fillColorTransparent: Int,
    val strokeWidth: Float = 0f,
    override val zIndex: Int = 0,
) : MapItem(1) {
    override val position: LatLng get() = center
    override val anchorU: Float = 0.5f
    override val anchorV: Float = 0.5f
    override val tag: Any? = null

    /**
     * The circle as osmdroid overlays: one polygon through points at radius metres from center.
     */
    fun getOverlays(): List<Overlay> {
        val circle = Polygon()
        circle.points = Polygon.pointsAsCircle(center.toGeoPoint(), radius)
        circle.fillPaint.color = fillColorTransparent
        circle.outlinePaint.color = strokeColor
        circle.outlinePaint.strokeWidth = strokeWidth
        return listOf(circle)
    }
}
