/*
 * Converts ApiPlatform to and from a JSON object whose keys actual and planned must both be
 * non-null strings. fromJson reads the object once, keeps each value in a local nullable variable
 * and builds the data class only after endObject. A JSON null fails at once, while a missing key
 * fails only after the whole object is read.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPlatformJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPlatform>() {
    /**
     * The order of these keys sets the indexes used in fromJson, where 0 is actual and 1 is
     * planned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actual", "planned")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "actual")

    override fun toString(): String = "GeneratedJsonAdapter(ApiPlatform)"

    override fun fromJson(reader: JsonReader): ApiPlatform {
        var actual: String? = null
        var planned: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> actual = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("actual" + "_", "actual", reader)
                1 -> planned = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("planned", "planned", reader)
                -1 -> {

                    // Unknown keys give -1, and skipping both the name and the value lets extra
                    // fields pass.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiPlatform(
            actual = actual ?: throw Util.missingProperty("actual" + "_", "actual", reader),
            planned = planned ?: throw Util.missingProperty("planned", "planned", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiPlatform?) {
        // A null value is rejected here, so a nullable ApiPlatform field needs nullSafe() to be
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actual")
        stringAdapter.toJson(writer, value_.actual)
        writer.name("planned")
        stringAdapter.toJson(writer, value_.planned)
        writer.endObject()
    }
}
