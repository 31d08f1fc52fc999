/*
 * Converts point lists to Google Maps bounds, and those bounds to an osmdroid BoundingBox.
 */
package app.android.util

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.osmdroid.util.BoundingBox

fun List<LatLng>.toLatLngBounds(): LatLngBounds? {
    // The builder throws when no point was included, so an empty list returns null instead.
    if (this.isEmpty()) return null
    return LatLngBounds
        .builder()
        .also { builder ->
            forEach { builder.include(it) }
        }.build()
}

fun LatLngBounds.toBoundingBox(): BoundingBox =
    BoundingBox(
        northeast.latitude,
        northeast.longitude,
        southwest.latitude,
        southwest.longitude,
    )
