/*
 * Reads and writes ApiDisturbancePlannerItem as a JSON object with a single disturbance key, and
 * hands the nested object to the ApiDisturbance adapter that Moshi supplies.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDisturbancePlannerItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDisturbancePlannerItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disturbance")

    private val apiDisturbanceAdapter: JsonAdapter<ApiDisturbance> =
            moshi.adapter(ApiDisturbance::class.java, emptySet(), "disturbance")

    /**
     * Capacity 47 is 21 characters of prefix, 25 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiDisturbancePlannerItem").append(')')
    }

    /**
     * Example: {"disturbance": {...}, "extra": 1} reads the nested object at index 0 and skips
     * extra. {} ends with disturbance still null and throws missingProperty, while "disturbance":
     * null throws unexpectedNull inside the loop.
     */
    override fun fromJson(reader: JsonReader): ApiDisturbancePlannerItem {
        var disturbance: ApiDisturbance? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    disturbance = apiDisturbanceAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("disturbance", "disturbance", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDisturbancePlannerItem(
            disturbance = disturbance ?: throw Util.missingProperty("disturbance",
                    "disturbance", reader)
        )
    }

    /**
     * The disturbance key is always written, and a null item throws before the object is opened.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDisturbancePlannerItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disturbance")
        apiDisturbanceAdapter.toJson(writer, value_.disturbance)
        writer.endObject()
    }
}
