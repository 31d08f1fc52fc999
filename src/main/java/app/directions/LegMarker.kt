package app.directions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import nl.dralara.domain.ThemeBasedDrawableResource
import ui.components.custom.NTMarkerData

/**
 * A marker drawn from one of the map icons: a leg's start or end point, or a disturbance message
 * (then tagged with that message, so a tap on it can open the disturbance). Message markers lie
 * above the leg markers.
 */
class LegMarker(
    val icon: MapIcon,
    override val position: LatLng,
    val message: DirectionsLegMessage? = null,
) : DirectionsMarker() {
    val resourceId: Int get() = icon.resourceId
    override val anchorU: Float = 0.5f
    override val anchorV: Float = icon.anchorV
    override val tag: Any? = message
    override val zIndex: Int = if (message != null) 2 else 1

    override fun toDrawable(context: Context): Drawable? = icon.loadDrawable(context)

    /**
     * The marker for the Compose map; onClick handles taps on it.
     */
    fun toMarkerData(onClick: (Marker) -> Boolean = { false }): NTMarkerData =
        NTMarkerData(
            latLong = position,
            zIndex = zIndex.toFloat(),
            anchor = Offset(anchorU, anchorV),
            tag = tag,
            themeBasedDrawableResource = ThemeBasedDrawableResource(resourceId, resourceId),
            onClick = onClick,
        )
}
