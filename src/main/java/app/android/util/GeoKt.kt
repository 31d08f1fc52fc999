package app.android.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/*
 * The two coordinate helpers that the API models and the Moshi LatLng adapters call, as
 * app.android.util.LatLngKt declares them; that file is not in the build yet. When LatLngKt
 * enters the build, this file goes (same names, same package).
 */

/**
 * Reads "lat,lng"; a missing or non-numeric part throws.
 */
fun String.parseLatLng(): LatLng {
    val split = this.split(",")
    return LatLng(split[0].toDouble(), split[1].toDouble())
}

/**
 * The points of an encoded polyline, each rounded to 10 decimals.
 */
fun String.decodePolyline(): List<LatLng> =
    PolyUtil.decode(this).map { LatLng(it.latitude.roundTo(10), it.longitude.roundTo(10)) }
