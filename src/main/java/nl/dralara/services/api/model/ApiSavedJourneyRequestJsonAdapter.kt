/*
 * Converts ApiSavedJourneyRequest to and from a JSON object with two required keys,
 * plannerParameters and journey. fromJson collects each key's value through its own nested
 * adapter, accepts the keys in any order and skips unknown ones. It builds the request only after
 * the object closes. toJson writes plannerParameters, then journey.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ApiSavedJourneyRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSavedJourneyRequest>() {
    /**
     * selectName returns 0 for plannerParameters and 1 for journey, which must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "plannerParameters",
            "journey",
        )
    private val savedJourneyInputParametersAdapter: JsonAdapter<SavedJourneyInputParameters> =
        moshi.adapter(
            SavedJourneyInputParameters::class.java,
            emptySet(),
            "plannerParameters",
        )
    private val apiJourneyAdapter: JsonAdapter<ApiJourney> =
        moshi.adapter(ApiJourney::class.java, emptySet(), "journey")

    override fun toString(): String = "GeneratedJsonAdapter(ApiSavedJourneyRequest)"

    /**
     * An explicit JSON null for either key throws at that key through unexpectedNull. An absent
     * key throws through missingProperty after endObject, and a repeated key keeps its last value.
     * Example: {"journey":{...},"extra":1} skips extra, then fails because plannerParameters is
     * still null.
     */
    override fun fromJson(reader: JsonReader): ApiSavedJourneyRequest {
        var plannerParameters: SavedJourneyInputParameters? = null
        var journey: ApiJourney? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    plannerParameters =
                        savedJourneyInputParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "plannerParameters",
                            "plannerParameters",
                            reader,
                        )
                1 -> journey = apiJourneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journey", "journey", reader)
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSavedJourneyRequest(
            plannerParameters = plannerParameters ?: throw Util.missingProperty(
                "plannerParameters",
                "plannerParameters",
                reader,
            ),
            journey = journey ?: throw Util.missingProperty("journey", "journey", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSavedJourneyRequest?,
    ) {
        // A null request is rejected with a NullPointerException rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plannerParameters")
        savedJourneyInputParametersAdapter.toJson(writer, value.plannerParameters)
        writer.name("journey")
        apiJourneyAdapter.toJson(writer, value.journey)
        writer.endObject()
    }
}
