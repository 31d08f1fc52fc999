package moshi.adapters

import app.android.util.LatLng
import app.android.util.decodePolyline
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import geo.encodePolyline

// Encodes/decodes a list of LatLng coordinates as an encoded polyline string
internal class StringListJsonAdapter : JsonAdapter<List<LatLng>?>() {
    /**
     * Decoding is retried once with "@" appended; if that second attempt also throws, the
     * exception propagates to the caller.
     */
    override fun fromJson(reader: JsonReader): List<LatLng>? {
        if (reader.peek() == JsonReader.Token.STRING) {
            val line: String = reader.nextString()
            return try {
                decodePolyline(line)
            } catch (e: Exception) {
                decodePolyline("$line@")
            }
        }

        // Any token other than a string yields null.
        return null
    }

    override fun toJson(
        writer: JsonWriter,
        value: List<LatLng>?
    ) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(encodePolyline(value))
        }
    }
}
