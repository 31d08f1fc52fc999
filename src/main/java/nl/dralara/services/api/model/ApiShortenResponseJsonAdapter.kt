/*
 * Reads and writes ApiShortenResponse as a JSON object whose url and validUntil strings must both
 * be present and non-null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiShortenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiShortenResponse>() {
    /**
     * The order fixes the indices: url is 0 and validUntil is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "validUntil")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * 40 = 21 for GeneratedJsonAdapter( + 18 for ApiShortenResponse + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiShortenResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiShortenResponse {
        var url: String? = null
        var validUntil: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value is rejected immediately for either field.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                1 -> validUntil = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validUntil",
                    "validUntil", reader)
                -1 -> {
                    // Names not in options come back as -1 and are dropped along with their
                    // values, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, which throws a missing-property
        // error.
        return ApiShortenResponse(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiShortenResponse?) {
        // Writing a null response is refused; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("validUntil")
        stringAdapter.toJson(writer, value_.validUntil)
        writer.endObject()
    }
}
