/*
 * Converts ApiHomeStop to and from JSON objects with four string keys. fromJson collects each key
 * into a nullable local, then builds the stop, throwing if any of the four is missing. toJson
 * writes all four keys in the table's order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiHomeStopJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiHomeStop>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "label",
            "displayLabel",
            "icon",
        )

    /**
     * One String adapter serves all four properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ApiHomeStop {
        var id: String? = null
        var label: String? = null
        var displayLabel: String? = null
        var icon: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 to 3 follow the order of options. A repeated key overwrites the earlier
            // value, and an explicit null throws before the rest of the object is read.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> displayLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayLabel", "displayLabel", reader)
                3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are detected only here, after endObject, so the error names the first
        // absent property in declaration order.
        return ApiHomeStop(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            displayLabel = displayLabel ?: throw Util.missingProperty("displayLabel", "displayLabel", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiHomeStop?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("displayLabel")
        stringAdapter.toJson(writer, value_.displayLabel)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 for the prefix, 11 for "ApiHomeStop" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("ApiHomeStop").append(')') }
}
