/*
 * Reads and writes ApiAdvertisementSize as a JSON object with integer width and height. fromJson
 * accepts the two keys in any order and skips any others. It throws if either value is null or
 * either key is absent. toJson writes both names and refuses a null value.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAdvertisementSizeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAdvertisementSize>() {

    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")
    /**
     * A single int adapter serves both width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    override fun fromJson(reader: JsonReader): ApiAdvertisementSize {
        // Boxed nullable locals record absence. A JSON null throws while reading, but an absent
        // key throws only after endObject.
        var width: Int? = null
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                1 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"width":320,"depth":5} skips depth, then throws missingProperty for height.
        return ApiAdvertisementSize(
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiAdvertisementSize?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("width"); intAdapter.toJson(writer, value.width)
        writer.name("height"); intAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdvertisementSize)"
}
