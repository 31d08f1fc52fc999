/*
 * Maps ApiDisturbancePlannerItem to and from a JSON object whose single required field,
 * "disturbance", is read and written by the ApiDisturbance adapter from Moshi. The parse loop
 * keeps the last value seen for that name. Other names are skipped, and the object is built only
 * after the closing brace.
 */
package nl.dralara.disturbances.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDisturbancePlannerItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDisturbancePlannerItem>() {
    private val options: JsonReader.Options = JsonReader.Options
        .of("disturbance")

    private val apiDisturbanceAdapter: JsonAdapter<ApiDisturbance> = moshi.adapter(
        ApiDisturbance::class.java, emptySet(), "disturbance"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiDisturbancePlannerItem)"

    override fun fromJson(reader: JsonReader): ApiDisturbancePlannerItem? {
        reader.beginObject()
        var disturbance: ApiDisturbance? = null
        while (reader.hasNext()) {
            // Index 0 is "disturbance"; -1 means the name is not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null here throws rather than counting as absent.
                0 -> disturbance = apiDisturbanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "disturbance", "disturbance", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "disturbance" never appeared, missingProperty is thrown, so an empty object such as
        // {} fails.
        return ApiDisturbancePlannerItem(
            disturbance = disturbance ?: throw Util.missingProperty(
                "disturbance", "disturbance", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiDisturbancePlannerItem?) {
        // Writing null needs the nullSafe wrapper; a bare null throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disturbance")
        apiDisturbanceAdapter.toJson(writer, value.disturbance)
        writer.endObject()
    }
}
