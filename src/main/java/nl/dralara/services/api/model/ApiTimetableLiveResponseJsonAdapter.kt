/*
 * Converts ApiTimetableLiveResponse to and from JSON, using one Boolean, one position, one string
 * and one status adapter fetched from Moshi at construction. The three position keys share a
 * single adapter because they have the same type. Only isLive and status are required: fromJson
 * fails if either is absent or null, while the three positions and clusterCode stay null when
 * their keys are missing or hold JSON null. toJson writes all six keys in a fixed order, passing
 * nulls through the nullable adapters.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTimetableLiveResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTimetableLiveResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isLive", "lastKnownPosition", "previousPosition", "futurePosition", "clusterCode", "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isLive")
    /**
     * The name lastKnownPosition is only the label passed to the lookup; the same adapter also
     * serves previousPosition and futurePosition.
     */
    private val nullableApiTimetableLivePositionAdapter: JsonAdapter<ApiTimetableLivePosition?> = moshi.adapter<ApiTimetableLivePosition?>(ApiTimetableLivePosition::class.java, emptySet(), "lastKnownPosition")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "clusterCode")
    private val apiTimetableLiveStatusAdapter: JsonAdapter<ApiTimetableLiveStatus> = moshi.adapter<ApiTimetableLiveStatus>(ApiTimetableLiveStatus::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(ApiTimetableLiveResponse)"

    override
    fun fromJson(reader: JsonReader): ApiTimetableLiveResponse {
        // isLive is held as a nullable Boolean so that an absent key can be told apart from false
        // once the object ends.
        var isLive: Boolean? = null
        var lastKnownPosition: ApiTimetableLivePosition? = null
        var previousPosition: ApiTimetableLivePosition? = null
        var futurePosition: ApiTimetableLivePosition? = null
        var clusterCode: String? = null
        var status: ApiTimetableLiveStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isLive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLive", "isLive", reader)
                }
                1 -> {
                    // No null check here: a JSON null and a missing key both leave
                    // lastKnownPosition null, and the constructor accepts that.
                    lastKnownPosition = nullableApiTimetableLivePositionAdapter.fromJson(reader)
                }
                2 -> {
                    previousPosition = nullableApiTimetableLivePositionAdapter.fromJson(reader)
                }
                3 -> {
                    futurePosition = nullableApiTimetableLivePositionAdapter.fromJson(reader)
                }
                4 -> {
                    clusterCode = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    status = apiTimetableLiveStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only isLive and status are checked here; for example an object with just the isLive and
        // status keys yields a response whose four optional properties are all null.
        return ApiTimetableLiveResponse(
            isLive = isLive ?: throw Util.missingProperty("isLive", "isLive", reader),
            lastKnownPosition = lastKnownPosition,
            previousPosition = previousPosition,
            futurePosition = futurePosition,
            clusterCode = clusterCode,
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: ApiTimetableLiveResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLive")
        booleanAdapter.toJson(writer, value_.isLive)
        writer.name("lastKnownPosition")
        nullableApiTimetableLivePositionAdapter.toJson(writer, value_.lastKnownPosition)
        writer.name("previousPosition")
        nullableApiTimetableLivePositionAdapter.toJson(writer, value_.previousPosition)
        writer.name("futurePosition")
        nullableApiTimetableLivePositionAdapter.toJson(writer, value_.futurePosition)
        writer.name("clusterCode")
        nullableStringAdapter.toJson(writer, value_.clusterCode)
        writer.name("status")
        apiTimetableLiveStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
