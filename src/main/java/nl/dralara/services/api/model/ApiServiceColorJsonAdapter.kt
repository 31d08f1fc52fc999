/*
 * Converts ApiServiceColor to and from a JSON object with two optional keys, backgroundColor and
 * foregroundColor. Unlike the other adapters in this package, it has no null or missing-key
 * checks. An absent key leaves its color null, and the color adapter's result is stored as
 * returned.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import nl.dralara.services.moshi.ApiColor

class ApiServiceColorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiServiceColor>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "backgroundColor",
            "foregroundColor",
        )
    /**
     * A single ApiColor adapter serves both colors.
     */
    private val nullableApiColorAdapter: JsonAdapter<ApiColor?> =
        moshi.adapter(ApiColor::class.java, emptySet(), "backgroundColor")

    override fun toString(): String = "GeneratedJsonAdapter(ApiServiceColor)"

    override fun fromJson(reader: JsonReader): ApiServiceColor {
        var backgroundColor: ApiColor? = null
        var foregroundColor: ApiColor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps its last value. An empty object, {}, gives an
                // ApiServiceColor with both colors null.
                0 -> backgroundColor = nullableApiColorAdapter.fromJson(reader)
                1 -> foregroundColor = nullableApiColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiServiceColor(
            backgroundColor = backgroundColor,
            foregroundColor = foregroundColor,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiServiceColor?,
    ) {
        // The whole value must be non-null even though each color may be null. toJson writes both
        // keys every time, background first.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        nullableApiColorAdapter.toJson(writer, value.backgroundColor)
        writer.name("foregroundColor")
        nullableApiColorAdapter.toJson(writer, value.foregroundColor)
        writer.endObject()
    }
}
