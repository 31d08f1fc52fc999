/*
 * Converts ApiHomeRecent to and from JSON using Moshi. fromJson reads id as a string and options
 * through the adapter Moshi provides for ApiPlannerOptions, and rejects null or absence for
 * either. toJson writes id, then options.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "ArrayInDataClass",
    "CascadeIf",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "EnumEntryName",
    "LocalVariableName",
    "RedundantExplicitType"
)
class ApiHomeRecentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiHomeRecent>() {
    /**
     * Index 0 is id and index 1 is options, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val apiPlannerOptionsAdapter: JsonAdapter<ApiPlannerOptions> =
            moshi.adapter<ApiPlannerOptions>(ApiPlannerOptions::class.java, emptySet(), "options")

    /**
     * 35 = 21 for GeneratedJsonAdapter( + 13 for ApiHomeRecent + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ApiHomeRecent").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiHomeRecent {
        var id: String? = null
        var options: ApiPlannerOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The local var options shadows the field of the same name, so the options table must
            // be reached through this; without this the call would not compile, since the local
            // has type ApiPlannerOptions?.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    options = apiPlannerOptionsAdapter.fromJson(reader)
                    if (options == null) {
                        // Errors report the property as options_ while the JSON key stays options.
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiHomeRecent(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    /**
     * A null value_ throws at once; nullSafe() wraps the adapter to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ApiHomeRecent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("options")
        apiPlannerOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
