/*
 * Converts ApiDisturbanceSubject to and from a JSON object with two required string fields, header
 * and body. fromJson loops over the names and matches each against the options table by index. It
 * skips names it does not know and checks for missing fields once the object is closed. toJson
 * writes header and then body.
 */
package nl.dralara.disturbances.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDisturbanceSubjectJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDisturbanceSubject>() {
    /**
     * Index 0 is header and index 1 is body; the when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("header", "body")

    /**
     * A single String adapter decodes both header and body.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "header"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiDisturbanceSubject)"

    override fun fromJson(reader: JsonReader): ApiDisturbanceSubject? {
        reader.beginObject()
        var header: String? = null
        var body: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws unexpectedNull.
                0 -> header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "header", "header", reader
                )
                1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "body", "body", reader
                )
                -1 -> {
                    // Both the unknown name and its value must be consumed to keep the reader
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen is still null here and throws missingProperty. For example,
        // {"header":"x"} fails because body is missing.
        return ApiDisturbanceSubject(
            header = header ?: throw Util.missingProperty("header", "header", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiDisturbanceSubject?) {
        // Null values are rejected; use nullSafe to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        stringAdapter.toJson(writer, value.header)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}
