/*
 * Converts ApiActionObject to and from a JSON object with the keys type, method, paymentMethodType
 * and url. Each field is nullable and all four share one String adapter, so an absent key and an
 * explicit null both become null, and unknown keys are skipped. On output all four names are
 * passed to the writer, but by default a Moshi JsonWriter drops null values unless serializeNulls
 * is enabled.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiActionObjectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiActionObject>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "method", "paymentMethodType", "url")

    /**
     * Its field name argument is "type", yet this one adapter is reused for all four fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(ApiActionObject)"

    override fun fromJson(reader: JsonReader): ApiActionObject {
        var type: String? = null
        var method: String? = null
        var paymentMethodType: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one; for example, two
                // url keys keep the last.
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> method = nullableStringAdapter.fromJson(reader)
                2 -> paymentMethodType = nullableStringAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // There are no missing-property checks, so an empty object {} yields an ApiActionObject
        // with all four fields null.
        return ApiActionObject(
            type = type,
            method = method,
            paymentMethodType = paymentMethodType,
            url = url
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiActionObject?,
    ) {
        // Although the parameter is nullable, a null value throws here instead of being written as
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value.method)
        writer.name("paymentMethodType")
        nullableStringAdapter.toJson(writer, value.paymentMethodType)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
