/*
 * Builds circle map items: createCircle wraps a centre, radius and colour in a CircleOptions2 with
 * a transparent stroke, passing both the colour and a ColorUtils.withAlpha(color, 0.2f) variant as
 * fills.
 */
package app.map.markers

import android.graphics.Color
import app.android.util.ColorUtils
import app.directions.CircleOptions2
import app.directions.MapItem
import com.google.android.gms.maps.model.LatLng

abstract class MapShapes {
    companion object {
        fun createCircle(latLong: LatLng, radius: Double, color: Int): MapItem {
            return CircleOptions2(
                center = latLong,
                strokeColor = Color.TRANSPARENT,
                radius = radius,
                fillColor = color,
                fillColorTransparent = ColorUtils.withAlpha(color, 0.2f)
            )
        }
    }
}
