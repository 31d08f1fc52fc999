/*
 * Reads and writes the JSON object for ApiTimetableJourney, handing each of its six properties to
 * an adapter obtained once from Moshi at construction. fromJson takes keys in any order, keeps
 * each decoded value in a local and builds the journey only after the object closes, so every
 * property must appear and none may be JSON null. toJson writes the same six keys in a fixed order
 * through the same adapters.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTimetableJourneyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTimetableJourney>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match on; reordering or inserting a name without renumbering the
     * branches would route values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("journeyNumber", "status", "modality", "destination", "intermediateStops", "route")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "journeyNumber")
    private val timeTableStatusAdapter: JsonAdapter<TimeTableStatus> = moshi.adapter<TimeTableStatus>(TimeTableStatus::class.java, emptySet(), "status")
    private val apiTimetableModalityAdapter: JsonAdapter<ApiTimetableModality> = moshi.adapter<ApiTimetableModality>(ApiTimetableModality::class.java, emptySet(), "modality")
    private val apiPlatformAdapter: JsonAdapter<ApiPlatform> = moshi.adapter<ApiPlatform>(ApiPlatform::class.java, emptySet(), "destination")
    /**
     * Types.newParameterizedType builds List<ApiTimetableStop> as a full generic type, so Moshi
     * resolves a list adapter that knows its element type; route is resolved the same way for
     * LatLng.
     */
    private val listOfApiTimetableStopAdapter: JsonAdapter<List<ApiTimetableStop>> = moshi.adapter<List<ApiTimetableStop>>(Types.newParameterizedType(List::class.java, ApiTimetableStop::class.java), emptySet(), "intermediateStops")
    private val listOfLatLngAdapter: JsonAdapter<List<LatLng>> = moshi.adapter<List<LatLng>>(Types.newParameterizedType(List::class.java, LatLng::class.java), emptySet(), "route")

    override fun toString(): String = "GeneratedJsonAdapter(ApiTimetableJourney)"

    override
    fun fromJson(reader: JsonReader): ApiTimetableJourney {
        var journeyNumber: String? = null
        var status: TimeTableStatus? = null
        var modality: ApiTimetableModality? = null
        var destination: ApiPlatform? = null
        var intermediateStops: List<ApiTimetableStop>? = null
        var route: List<LatLng>? = null
        reader.beginObject()
        // A key seen twice overwrites the earlier value, so the last occurrence wins; for example
        // two journeyNumber keys "a" then "b" leave "b".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key whose value is JSON null fails at once with the key name,
                    // rather than being treated like an absent key.
                    journeyNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyNumber", "journeyNumber", reader)
                }
                1 -> {
                    status = timeTableStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                2 -> {
                    modality = apiTimetableModalityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modality", "modality", reader)
                }
                3 -> {
                    destination = apiPlatformAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination", "destination", reader)
                }
                4 -> {
                    intermediateStops = listOfApiTimetableStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intermediateStops", "intermediateStops", reader)
                }
                5 -> {
                    route = listOfLatLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("route", "route", reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value, nested objects included, are skipped to keep the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property still null here never appeared in the object, which fails naming it; checks
        // run in declaration order, so with status and route both missing the error names status.
        return ApiTimetableJourney(
            journeyNumber = journeyNumber ?: throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
            destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
            intermediateStops = intermediateStops ?: throw Util.missingProperty("intermediateStops", "intermediateStops", reader),
            route = route ?: throw Util.missingProperty("route", "route", reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: ApiTimetableJourney?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("journeyNumber")
        stringAdapter.toJson(writer, value_.journeyNumber)
        writer.name("status")
        timeTableStatusAdapter.toJson(writer, value_.status)
        writer.name("modality")
        apiTimetableModalityAdapter.toJson(writer, value_.modality)
        writer.name("destination")
        apiPlatformAdapter.toJson(writer, value_.destination)
        writer.name("intermediateStops")
        listOfApiTimetableStopAdapter.toJson(writer, value_.intermediateStops)
        writer.name("route")
        listOfLatLngAdapter.toJson(writer, value_.route)
        writer.endObject()
    }
}
