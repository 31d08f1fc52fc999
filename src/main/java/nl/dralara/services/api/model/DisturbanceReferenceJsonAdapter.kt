/*
 * Converts DisturbanceReference to and from a JSON object with id and message keys. fromJson
 * collects both fields in whatever order they come, skips unknown names, and builds the model only
 * after the object closes. toJson always writes id before message.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DisturbanceReferenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisturbanceReference>() {
    /**
     * selectName returns 0 for id, 1 for message and -1 for other names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message")

    /**
     * This one string adapter serves both the id and message fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("DisturbanceReference").append(')')
        }

    override fun fromJson(reader: JsonReader): DisturbanceReference {
        var id: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws at once. A repeated key keeps its
                // last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null, so missingProperty throws. For example,
        // {"id":"a"} fails on message.
        return DisturbanceReference(
            id ?: throw Util.missingProperty("id", "id", reader),
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DisturbanceReference?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output keys always come in this order, while fromJson accepts them in either order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
