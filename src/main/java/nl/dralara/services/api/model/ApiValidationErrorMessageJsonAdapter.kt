/*
 * Converts ApiValidationErrorMessage to and from a JSON object with one errorMessage key. fromJson
 * matches each name against a prebuilt options table and hands matching values to a shared Moshi
 * string adapter. It builds the model only after the object closes. toJson writes the same key
 * back.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiValidationErrorMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiValidationErrorMessage>() {
    /**
     * selectName returns 0 for errorMessage and -1 for any name not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ApiValidationErrorMessage").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiValidationErrorMessage {
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for this key fails at once, with an unexpected-null error rather
                // than a missing-property one. If the key appears twice, the last value wins.
                0 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                        "errorMessage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, errorMessage is still null here, so missingProperty throws.
        // For example, {} fails.
        return ApiValidationErrorMessage(
            errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiValidationErrorMessage?) {
        if (value == null) {
            // This adapter rejects null. Callers that need null must wrap it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }
}
