/*
 * Converts ApiEntry to and from a JSON object keyed description, status and exception. fromJson
 * fills three locals as keys arrive in any order, then builds an ApiEntry. Status is the only
 * property that must be present and non-null. No parameter has a default, so no bit mask or
 * reflective constructor is needed. toJson writes all three keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiEntry>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("description", "status", "exception")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val apiHealthStatusAdapter: JsonAdapter<ApiHealthStatus> =
            moshi.adapter(ApiHealthStatus::class.java, emptySet(), "status")

    private val nullableApiHealthCheckExceptionAdapter: JsonAdapter<ApiHealthCheckException?> =
            moshi.adapter(ApiHealthCheckException::class.java, emptySet(), "exception")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiEntry").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiEntry {
        val options = this.options
        var description: String? = null
        var status: ApiHealthStatus? = null
        var exception: ApiHealthCheckException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a name not listed; a
            // key repeated in the input overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = this.nullableStringAdapter.fromJson(reader)
                // A JSON null for status fails here with unexpectedNull, while an absent status
                // fails later with missingProperty.
                1 -> status = this.apiHealthStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                2 -> exception = this.nullableApiHealthCheckExceptionAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // Builds the base ApiEntry class, never a subclass, even though the class and its
        // properties are open.
        return ApiEntry(
                description = description,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("status")
        this.apiHealthStatusAdapter.toJson(writer, value_.status)
        writer.name("exception")
        this.nullableApiHealthCheckExceptionAdapter.toJson(writer, value_.exception)
        writer.endObject()
    }
}
