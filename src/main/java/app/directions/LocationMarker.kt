package app.directions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.LatLng

/**
 * A marker drawn from a ready bitmap (a rental facility, a label), anchored at anchorX/anchorY of
 * the image; payload comes back as the marker's tag when it is tapped.
 */
class LocationMarker(
    val image: Bitmap,
    override val position: LatLng,
    anchorX: Float = 0.5f,
    anchorY: Float = 0.5f,
    override val zIndex: Int = 0,
    payload: Any? = null,
) : DirectionsMarker() {
    override val anchorU: Float = anchorX
    override val anchorV: Float = anchorY
    override val tag: Any? = payload

    override fun toDrawable(context: Context): Drawable = BitmapDrawable(context.resources, image)
}
