/*
 * Converts ApiTicketImage to and from a JSON object with front and back keys, each handed to the
 * ApiTicketImageContent adapter obtained from Moshi. Unknown keys are skipped, and a missing key
 * leaves that side null, so an empty object gives ApiTicketImage(null, null).
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiTicketImageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("front", "back")

    private val nullableApiTicketImageContentAdapter: JsonAdapter<ApiTicketImageContent?> =
            moshi.adapter(ApiTicketImageContent::class.java, emptySet(), "front")

    /**
     * 36 matches the length of the returned text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiTicketImage").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketImage {
        var front: ApiTicketImageContent? = null
        var back: ApiTicketImageContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    front = nullableApiTicketImageContentAdapter.fromJson(reader)
                }
                1 -> {
                    back = nullableApiTicketImageContentAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence check is needed here because both properties accept null.
        return ApiTicketImage(
            front = front,
            back = back
        )
    }

    /**
     * Always writes both keys, front then back, and passes a null side on to the content adapter.
     */
    override fun toJson(writer: JsonWriter, value: ApiTicketImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("front")
        nullableApiTicketImageContentAdapter.toJson(writer, value.front)
        writer.name("back")
        nullableApiTicketImageContentAdapter.toJson(writer, value.back)
        writer.endObject()
    }
}
