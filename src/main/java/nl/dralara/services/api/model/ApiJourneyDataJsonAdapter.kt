/*
 * Converts ApiJourneyData to and from a JSON object using Moshi. Names are matched by index
 * against a fixed options table, and each value is handed to a delegate adapter taken from the
 * supplied Moshi instance. modality and the three labels are required, while operator, departure,
 * arrival and realTimeInfo may be absent or null. Required fields are checked for null as they are
 * read and for absence only after the object is closed.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

import java.time.Instant

public class ApiJourneyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiJourneyData>() {
    /**
     * Each name's index in this list must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("modality", "fromLabel",
            "toLabel", "description", "operator", "departure", "arrival", "realTimeInfo")

    /**
     * Shared by fromLabel, toLabel and description, which are all required.
     */
    private val apiModalityIconAdapter: JsonAdapter<ApiModalityIcon> =
            moshi.adapter(ApiModalityIcon::class.java, emptySet(), "modality")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "fromLabel")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "operator")

    /**
     * One adapter serves both departure and arrival. How an Instant is parsed and written depends
     * on the adapter registered in the supplied Moshi instance.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
            moshi.adapter(Instant::class.java, emptySet(), "departure")

    private val nullableApiRealTimeInfoAdapter: JsonAdapter<ApiRealTimeInfo?> =
            moshi.adapter(ApiRealTimeInfo::class.java, emptySet(), "realTimeInfo")

    /**
     * The capacity 36 is the exact length of the result: 21 characters for the prefix, 14 for the
     * class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiJourneyData").append(')') }

    /**
     * Locals stay null until their name is seen, and a repeated name overwrites the earlier value.
     * Only the four required fields throw, with unexpectedNull for an explicit JSON null and with
     * missingProperty when absent.
     */
    public override fun fromJson(reader: JsonReader): ApiJourneyData {
        var modality: ApiModalityIcon? = null
        var fromLabel: String? = null
        var toLabel: String? = null
        var description: String? = null
        var operator: String? = null
        var departure: Instant? = null
        var arrival: Instant? = null
        var realTimeInfo: ApiRealTimeInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> modality = apiModalityIconAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modality", "modality", reader)
                1 -> fromLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromLabel",
                        "fromLabel", reader)
                2 -> toLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toLabel",
                        "toLabel", reader)
                3 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                // The four optional fields take whatever their nullable adapter returns, so JSON
                // null and absence both leave them null.
                4 -> operator = nullableStringAdapter.fromJson(reader)
                5 -> departure = nullableInstantAdapter.fromJson(reader)
                6 -> arrival = nullableInstantAdapter.fromJson(reader)
                7 -> realTimeInfo = nullableApiRealTimeInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName call
                    // would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"modality":m,"fromLabel":"A","toLabel":"B","description":"d"} yields an
        // object whose operator, departure, arrival and realTimeInfo are all null.
        return ApiJourneyData(
            modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
            fromLabel = fromLabel ?: throw Util.missingProperty("fromLabel", "fromLabel", reader),
            toLabel = toLabel ?: throw Util.missingProperty("toLabel", "toLabel", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            operator = operator,
            departure = departure,
            arrival = arrival,
            realTimeInfo = realTimeInfo
        )
    }

    /**
     * A null value is rejected here; the adapter must be wrapped with nullSafe() to allow null.
     * All eight names are written in table order, and null optional values go to the writer, whose
     * serializeNulls setting decides whether they appear in the output.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiJourneyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modality")
        apiModalityIconAdapter.toJson(writer, value_.modality)
        writer.name("fromLabel")
        stringAdapter.toJson(writer, value_.fromLabel)
        writer.name("toLabel")
        stringAdapter.toJson(writer, value_.toLabel)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("operator")
        nullableStringAdapter.toJson(writer, value_.operator)
        writer.name("departure")
        nullableInstantAdapter.toJson(writer, value_.departure)
        writer.name("arrival")
        nullableInstantAdapter.toJson(writer, value_.arrival)
        writer.name("realTimeInfo")
        nullableApiRealTimeInfoAdapter.toJson(writer, value_.realTimeInfo)
        writer.endObject()
    }
}
