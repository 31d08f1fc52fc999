/*
 * Pairs each map marker drawable with the vertical anchor fraction used when placing it, and loads
 * that drawable using the context's theme.
 */
package app.directions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import nl.dralara.R

/**
 * anchorV is a fraction of the icon height: 0.5 centres the icon on its point, and 1.0 puts the
 * icon's bottom edge on the point.
 */
enum class MapIcon(@DrawableRes val resourceId: Int, val anchorV: Float) {
    CircleOpen(R.drawable.marker_circle_open, 0.50f),
    SelectedCircleOpen(R.drawable.marker_selected_circle_open, 0.50f),
    CircleClosed(R.drawable.marker_circle_closed, 0.50f),
    SquareClosed(R.drawable.marker_square_closed, 0.50f),
    Pointer(R.drawable.marker_pointer, 1.00f),
    CircleClosedGrey(R.drawable.marker_circle_closed_grey, 0.50f),
    Disturbance(R.drawable.vector_disturbance, 0.82f);

    fun loadDrawable(context: Context): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, resourceId, context.theme)
    }
}
