/*
 * Converts ApiDisturbanceSubject to and from a two-key JSON object, using one String adapter for
 * both header and body.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDisturbanceSubjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDisturbanceSubject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("header", "body")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "header")

    /**
     * Capacity 43 matches the output length: 21 for the prefix, 21 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ApiDisturbanceSubject").append(')')
    }

    /**
     * Keys may come in any order, unknown ones are skipped, and both fields are required and
     * non-null. For {"body":"b","header":"h"}, selectName yields 1 then 0 and the result has
     * header h and body b. Leaving out header throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): ApiDisturbanceSubject {
        var header_: String? = null
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Error reports here name the property header_ and the JSON key header.
                    header_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
                            "header", reader)
                }

                1 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                            "body", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDisturbanceSubject(
            header = header_ ?: throw Util.missingProperty("header_", "header", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    /**
     * Output order is always header then body, whatever order the fields were read in.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDisturbanceSubject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        stringAdapter.toJson(writer, value_.header)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}
