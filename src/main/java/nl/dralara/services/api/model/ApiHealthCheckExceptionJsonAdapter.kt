/*
 * Converts ApiHealthCheckException to and from a JSON object using the wire names ClassName and
 * Message rather than the Kotlin property names. Both properties are optional strings, so fromJson
 * never fails for a missing or null key, and an empty object yields both fields null. toJson
 * writes both keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiHealthCheckExceptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiHealthCheckException>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ClassName", "Message")

    /**
     * One nullable string adapter is reused for both type and message, as they share a type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiHealthCheckException").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiHealthCheckException {
        val options = this.options
        var type: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Options index 0 is ClassName and 1 is Message, so each value lands in the Kotlin
                // property that carries the matching @Json name.
                0 -> type = this.nullableStringAdapter.fromJson(reader)
                1 -> message = this.nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return ApiHealthCheckException(
                type = type,
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiHealthCheckException?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ClassName")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("Message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
