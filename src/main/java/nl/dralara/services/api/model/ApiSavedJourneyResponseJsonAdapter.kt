/*
 * Converts ApiSavedJourneyResponse to and from a JSON object holding two required arrays,
 * futureJourneys and pastJourneys. Both fields share one adapter for List<ApiSavedJourney>, so
 * every array element is read and written by whichever adapter Moshi supplies for ApiSavedJourney.
 * fromJson accepts the keys in any order and skips unknown ones; toJson writes futureJourneys
 * before pastJourneys.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ApiSavedJourneyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSavedJourneyResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "futureJourneys",
            "pastJourneys",
        )
    /**
     * Types.newParameterizedType builds the generic type List<ApiSavedJourney>, which a plain
     * Class object cannot express because of type erasure. The field name passed here does not
     * stop pastJourneys from using the same adapter.
     */
    private val listOfApiSavedJourneyAdapter: JsonAdapter<List<ApiSavedJourney>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiSavedJourney::class.java,
            ),
            emptySet(),
            "futureJourneys",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiSavedJourneyResponse)"

    override fun fromJson(reader: JsonReader): ApiSavedJourneyResponse {
        var futureJourneys: List<ApiSavedJourney>? = null
        var pastJourneys: List<ApiSavedJourney>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list, but an explicit null throws at this key.
                0 ->
                    futureJourneys =
                        listOfApiSavedJourneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "futureJourneys",
                            "futureJourneys",
                            reader,
                        )
                1 ->
                    pastJourneys =
                        listOfApiSavedJourneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pastJourneys",
                            "pastJourneys",
                            reader,
                        )
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A list that is still null here means its key never appeared, and missingProperty throws;
        // futureJourneys is checked before pastJourneys.
        return ApiSavedJourneyResponse(
            futureJourneys = futureJourneys ?: throw Util.missingProperty(
                "futureJourneys",
                "futureJourneys",
                reader,
            ),
            pastJourneys = pastJourneys ?: throw Util.missingProperty("pastJourneys", "pastJourneys", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSavedJourneyResponse?,
    ) {
        // A null response is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("futureJourneys")
        listOfApiSavedJourneyAdapter.toJson(writer, value.futureJourneys)
        writer.name("pastJourneys")
        listOfApiSavedJourneyAdapter.toJson(writer, value.pastJourneys)
        writer.endObject()
    }
}
