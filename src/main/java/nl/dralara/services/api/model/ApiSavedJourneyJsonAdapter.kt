/*
 * Converts ApiSavedJourney objects to and from JSON objects with Moshi. fromJson reads the
 * object's keys in any order and matches each one against the five names in options. It hands each
 * value to a nested adapter, keeps it in a local variable, and builds the object once the closing
 * brace is consumed. All five properties are required: an explicit null fails at its key, and an
 * absent key fails after the loop. toJson writes the same five keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.Instant

class ApiSavedJourneyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSavedJourney>() {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches in
     * fromJson must follow this order. Adding a property means appending a name here and adding a
     * branch with the matching index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "fromLabel",
            "toLabel",
            "departure",
            "savedJourneyOutputParameters",
        )
    /**
     * One String adapter serves id, fromLabel and toLabel; the field name passed here does not
     * restrict which properties use it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "departure")
    private val apiPlannerOptionsAdapter: JsonAdapter<ApiPlannerOptions> =
        moshi.adapter(
            ApiPlannerOptions::class.java,
            emptySet(),
            "savedJourneyOutputParameters",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiSavedJourney)"

    /**
     * Reads one JSON object into an ApiSavedJourney. If a key repeats, the later value replaces
     * the earlier one, because each branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): ApiSavedJourney {
        var id: String? = null
        var fromLabel: String? = null
        var toLabel: String? = null
        var departure: Instant? = null
        var savedJourneyOutputParameters: ApiPlannerOptions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field throws at once, naming the field and the reader
                // path, instead of leaving the variable null.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> fromLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromLabel", "fromLabel", reader)
                2 -> toLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toLabel", "toLabel", reader)
                3 -> departure = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departure", "departure", reader)
                4 ->
                    savedJourneyOutputParameters =
                        apiPlannerOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "savedJourneyOutputParameters",
                            "savedJourneyOutputParameters",
                            reader,
                        )
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Any property still null at this point never appeared in the object, and missingProperty
        // throws. The arguments are checked in the order written, so when several are missing the
        // error names id before fromLabel, and so on. Example: an object with every key except
        // savedJourneyOutputParameters passes the first four checks and fails on the last.
        reader.endObject()
        return ApiSavedJourney(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            fromLabel = fromLabel ?: throw Util.missingProperty("fromLabel", "fromLabel", reader),
            toLabel = toLabel ?: throw Util.missingProperty("toLabel", "toLabel", reader),
            departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
            savedJourneyOutputParameters =
                savedJourneyOutputParameters ?: throw Util.missingProperty(
                    "savedJourneyOutputParameters",
                    "savedJourneyOutputParameters",
                    reader,
                ),
        )
    }

    /**
     * A null value throws instead of being written as JSON null; callers that need null support
     * must use the nullSafe() wrapper the message names. Keys are always written in the order id,
     * fromLabel, toLabel, departure, savedJourneyOutputParameters, whatever order the input had.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiSavedJourney?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("fromLabel")
        stringAdapter.toJson(writer, value.fromLabel)
        writer.name("toLabel")
        stringAdapter.toJson(writer, value.toLabel)
        writer.name("departure")
        instantAdapter.toJson(writer, value.departure)
        writer.name("savedJourneyOutputParameters")
        apiPlannerOptionsAdapter.toJson(writer, value.savedJourneyOutputParameters)
        writer.endObject()
    }
}
