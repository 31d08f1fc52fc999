/*
 * Converts ApiTicketImageContent to and from a JSON object with the string keys url and type.
 * fromJson matches each key against the options table, whose index order decides the when
 * branches, and skips any other key. It builds the object only after endObject, once both values
 * are known.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTicketImageContentJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketImageContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * 43 is the exact length of the text built here, so the builder never has to grow.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ApiTicketImageContent").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketImageContent {
        var url: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key is only caught
                    // after the loop, when the object is built.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiTicketImageContent(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * Null is rejected rather than written; both fields are always written, url then type.
     */
    override fun toJson(writer: JsonWriter, value: ApiTicketImageContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
