/*
 * Converts between a JSON string holding an encoded polyline and a list of LatLng points, using
 * PolyUtil to encode when writing.
 */
package moshi.adapters

import app.android.util.decodePolyline
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Encodes/decodes a list of LatLng coordinates as an encoded polyline string
internal class StringListJsonAdapter : JsonAdapter<List<LatLng>?>() {
    override fun fromJson(reader: JsonReader): List<LatLng>? {
        if (reader.peek() == JsonReader.Token.STRING) {
            val line: String = reader.nextString()
            // If decoding throws, it is retried once with an '@' appended; a second failure
            // propagates.
            return try {
                line.decodePolyline()
            } catch (e: Exception) {
                "$line@".decodePolyline()
            }
        }

        // Any non-string token, including null, is consumed and read as null.
        reader.skipValue()
        return null
    }

    override fun toJson(
        writer: JsonWriter,
        value: List<LatLng>?
    ) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(PolyUtil.encode(value))
        }
    }
}
