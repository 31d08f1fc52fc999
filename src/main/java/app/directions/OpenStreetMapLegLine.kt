/*
 * Holds one route leg's drawn line, its optional background line and its two endpoint markers, and
 * switches them between a highlighted look and a greyed-out look. Both public calls end in
 * applyStyle, which rewrites the line's paint in place, shows or hides the background, and swaps
 * the marker icons and anchors. lineColor keeps the leg's own colour so that a highlight can
 * restore it after the leg was greyed.
 */
package app.directions

import android.content.Context
import androidx.annotation.ColorInt
import nl.dralara.R
import org.osmdroid.views.overlay.Polyline

data class OpenStreetMapLegLine(
    private val line: Polyline,
    private val lineColor: Int,
    private val lineBackground: Polyline?,
    val markers: LegMarkerPair
) {
    /**
     * The width depends on whether a background line exists, and the background is shown again.
     */
    fun applyHighlight(context: Context) {
        applyStyle(
            context = context,
            srcLineWidth = context.resources.getDimensionPixelSize(
                if (lineBackground == null) {
                    R.dimen.highlighted_line_width
                } else {
                    R.dimen.highlighted_line_width_with_background
                }
            ).toFloat(),
            newColor = lineColor,
            isBackgroundVisible = true,
            srcMarker = MapIcon.SelectedCircleOpen,
            trgMarker = MapIcon.Pointer
        )
    }

    /**
     * The grey look uses the default width and the secondary text colour, hides any background,
     * and gives both ends the grey dot.
     */
    fun applyNormal(context: Context) {
        applyStyle(
            context = context,
            srcLineWidth = context.resources.getDimensionPixelSize(R.dimen.default_stroke_width).toFloat(),
            newColor = context.getColor(R.color.secondaryTextColor),
            isBackgroundVisible = false,
            srcMarker = MapIcon.CircleClosedGrey,
            trgMarker = MapIcon.CircleClosedGrey
        )
    }

    private fun applyStyle(
        context: Context,
        srcLineWidth: Float,
        @ColorInt newColor: Int,
        isBackgroundVisible: Boolean,
        srcMarker: MapIcon,
        trgMarker: MapIcon
    ) {
        val paint = line.outlinePaint
        paint.strokeWidth = srcLineWidth
        paint.color = newColor
        lineBackground?.isVisible = isBackgroundVisible
        val fromMarker = markers.from
        // The horizontal anchor is always centred and the vertical one comes from the icon, so the
        // pointer's tip sits on the point.
        fromMarker.setAnchor(0.5f, srcMarker.anchorV)
        fromMarker.icon = srcMarker.loadDrawable(context)
        val toMarker = markers.to
        toMarker.setAnchor(0.5f, trgMarker.anchorV)
        toMarker.icon = trgMarker.loadDrawable(context)
    }
}
