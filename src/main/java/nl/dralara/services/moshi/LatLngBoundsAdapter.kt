/*
 * Stores LatLngBounds as an encoded polyline of its southwest and northeast corners. Reading
 * includes every decoded point, which gives the smallest box around them all.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.android.util.decodePolyline
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil

internal class LatLngBoundsAdapter {
    @FromJson
    fun fromJson(value: String): LatLngBounds =
        with (value.decodePolyline()) {
            LatLngBounds.builder().apply {
                // build throws when no point was included, so an empty polyline fails the read.
                forEach(::include)
            }.build()
        }

    @ToJson
    fun toJson(value: LatLngBounds): String =
        PolyUtil.encode(listOf(value.southwest, value.northeast))
}
