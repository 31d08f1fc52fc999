/*
 * Converts ApiHealthCheckResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object's keys once, matches each against the options table and hands the
 * value to the Entries or ApiHealthStatus adapter. It builds the data class only after endObject,
 * so a missing key is reported with the reader path. toJson writes both keys in a fixed order and
 * maps generalStatus back to the key status.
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
class ApiHealthCheckResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiHealthCheckResponse>() {
    /**
     * The index order here decides the when branches in fromJson: entries is 0 and status is 1, so
     * adding a key means adding a branch with its new index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entries", "status")

    private val entriesAdapter: JsonAdapter<Entries> =
            moshi.adapter<Entries>(Entries::class.java, emptySet(), "entries")

    private val apiHealthStatusAdapter: JsonAdapter<ApiHealthStatus> =
            moshi.adapter<ApiHealthStatus>(ApiHealthStatus::class.java, emptySet(), "generalStatus")

    /**
     * 44 is the exact length: 21 for GeneratedJsonAdapter(, 22 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ApiHealthCheckResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiHealthCheckResponse {
        var entries: Entries? = null
        var generalStatus: ApiHealthStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, which is why
            // that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    entries = entriesAdapter.fromJson(reader)
                    if (entries == null) {
                        throw Util.unexpectedNull("entries", "entries", reader)
                    }
                }
                1 -> {
                    generalStatus = apiHealthStatusAdapter.fromJson(reader)
                    if (generalStatus == null) {
                        throw Util.unexpectedNull("generalStatus", "status", reader)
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
        // A repeated key simply overwrites the earlier value; only keys never seen at all reach
        // missingProperty here.
        return ApiHealthCheckResponse(
            entries = entries ?: throw Util.missingProperty("entries", "entries", reader),
            generalStatus = generalStatus ?: throw Util.missingProperty("generalStatus", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiHealthCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        entriesAdapter.toJson(writer, value_.entries)
        writer.name("status")
        apiHealthStatusAdapter.toJson(writer, value_.generalStatus)
        writer.endObject()
    }
}
