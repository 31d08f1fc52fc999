/*
 * Turns a location string into a LatLng by trying three forms in order: a plain lat,lng pair, a
 * pair after an '@', and otherwise an encoded polyline. Any failure is logged as a warning when a
 * writer is set and yields null. Output is always a one-point encoded polyline.
 */
package nl.dralara.services.moshi

import logging.LogLevel
import logging.Logger
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.android.util.decodePolyline
import app.directions.MapDefaults
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import java.util.regex.Pattern

internal class LatLngAdapter {
    /**
     * Each side allows an optional minus, digits and an optional decimal part, with optional
     * whitespace after the comma. For example "52.1, -4.3" matches but "52.1,abc" does not.
     */
    private fun isCoordinatePair(nonNullValue: String): Boolean =
        Pattern.compile("""^(-?\d+(\.\d+)?),\s*(-?\d+(\.\d+)?)$""").matcher(nonNullValue).matches()

    @FromJson
    fun fromJson(value: String?): LatLng? =
        value?.let {
            try {
                if (isCoordinatePair(it)) { // 'normal' coordinate pair
                    it.split(",").let { (lat, lng) -> LatLng(lat.toDouble(), lng.toDouble()) }
                } else if (it.contains("@") && isCoordinatePair(it.substringAfter("@"))) { // coordinate pair after '@'
                    fromJson(it.substringAfter("@"))
                } else { // Take the first decoded coordinate that isn't the default map focus
                    // Gives null when the string decodes to no points or every point equals the
                    // default location.
                    it.decodePolyline().find { latLng -> latLng != MapDefaults.DEFAULT_LOCATION }
                }
            } catch (e: Throwable) {
                Logger.writer?.let { tag ->
                    Logger.log(
                        tag,
                        null,
                        "Invalid LatLng: $value",
                        e,
                        LogLevel.Warn
                    )
                }
                null
            }
        }

    @ToJson
    fun toJson(value: LatLng): String =
        PolyUtil.encode(listOf(value))
}
