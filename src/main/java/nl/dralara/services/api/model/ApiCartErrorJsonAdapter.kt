/*
 * Reads and writes ApiCartError as a two-field JSON object through Moshi. One enum adapter and one
 * List<String> adapter are obtained once at construction. fromJson collects both values in any key
 * order, skips unknown keys and then requires both to be present. toJson always writes errorType
 * followed by errorMessages.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ApiCartErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCartError>() {
    override fun toString(): String = "GeneratedJsonAdapter(ApiCartError)"

    private val options: JsonReader.Options = JsonReader.Options.of("errorType", "errorMessages")

    private val apiErrorTypeAdapter: JsonAdapter<ApiErrorType> =
        moshi.adapter(
            ApiErrorType::class.java,
            emptySet(),
            "errorType",
        )

    /**
     * Types.newParameterizedType builds List<String> at runtime. A plain List class token would
     * lose the element type, and Moshi would then have no String element adapter to choose.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "errorMessages",
        )

    override fun fromJson(reader: JsonReader): ApiCartError {
        var errorType: ApiErrorType? = null
        var errorMessages: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Neither field may be null. A JSON null throws unexpectedNull at once, while a
                // missing key is caught only after the loop.
                0 -> errorType = apiErrorTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorType", "errorType", reader)
                1 -> errorMessages = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorMessages", "errorMessages", reader)
                -1 -> {
                    // Keys other than errorType and errorMessages are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"errorMessages":[]} with no errorType throws missingProperty for errorType,
        // while an empty message list on its own is accepted.
        return ApiCartError(
            errorType = errorType ?: throw Util.missingProperty("errorType", "errorType", reader),
            errorMessages = errorMessages
                ?: throw Util.missingProperty("errorMessages", "errorMessages", reader),
        )
    }

    /**
     * Passing null here throws, so a caller that must write a null ApiCartError has to wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiCartError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorType")
        apiErrorTypeAdapter.toJson(writer, value_.errorType)
        writer.name("errorMessages")
        listOfStringAdapter.toJson(writer, value_.errorMessages)
        writer.endObject()
    }
}
