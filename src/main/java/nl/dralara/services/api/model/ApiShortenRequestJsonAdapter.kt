/*
 * Reads and writes ApiShortenRequest as a JSON object whose string fields long and date are both
 * required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiShortenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiShortenRequest>() {
    /**
     * Index 0 is long and index 1 is date, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("long", "date")

    /**
     * One non-null String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "long")

    /**
     * 39 = 21 for GeneratedJsonAdapter( + 17 for ApiShortenRequest + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiShortenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiShortenRequest {
        var long: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws here, before the object is finished.
                0 -> long = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("long",
                    "long", reader)
                1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                    "date", reader)
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either field still being null here means its key never appeared, which throws a
        // missing-property error.
        return ApiShortenRequest(
            long = long ?: throw Util.missingProperty("long", "long", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiShortenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("long")
        stringAdapter.toJson(writer, value_.long)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
