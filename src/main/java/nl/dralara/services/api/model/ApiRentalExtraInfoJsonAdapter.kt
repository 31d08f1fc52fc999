/*
 * Converts ApiRentalExtraInfo to and from a JSON object through Moshi. Adapters for the string and
 * the enum are resolved once, at construction. fromJson accepts the two members in any order and
 * skips unknown ones. Both fields are required, so a missing or null value throws. toJson writes
 * description before type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRentalExtraInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRentalExtraInfo>() {
    /**
     * Index 0 is description and index 1 is type, matching the cases in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("description", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val apiRentalExtraInfoTypeAdapter: JsonAdapter<ApiRentalExtraInfoType> =
        moshi.adapter(ApiRentalExtraInfoType::class.java, emptySet(), "type")

    /**
     * Both slots start null; after the loop a still-null slot means the key never appeared. A
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiRentalExtraInfo {
        reader.beginObject()
        var description: String? = null
        var type: ApiRentalExtraInfoType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                1 -> {
                    // A JSON null here fails immediately; a missing key fails only in the checks
                    // after endObject.
                    type = apiRentalExtraInfoTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name in place, so the name and its value are
                    // both skipped to reach the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // description is checked before type, so an object lacking both reports only description
        // as missing.
        return ApiRentalExtraInfo(
            description = description ?: throw Util.missingProperty("description", "description", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiRentalExtraInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("type")
        apiRentalExtraInfoTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 40 is the exact result length: 21 for "GeneratedJsonAdapter(", 18 for the class name and 1
     * for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiRentalExtraInfo").append(')')
    }
}
