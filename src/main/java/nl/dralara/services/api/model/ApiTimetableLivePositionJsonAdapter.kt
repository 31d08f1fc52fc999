/*
 * Converts ApiTimetableLivePosition to and from a JSON object with dateTime and coordinates keys,
 * using Instant and LatLng adapters looked up from Moshi when this adapter is built. fromJson
 * accepts keys in any order, skips unknown ones, and requires both keys with non-null values;
 * toJson writes both keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiTimetableLivePositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTimetableLivePosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dateTime", "coordinates")
    /**
     * Lookups happen once at construction, so any failure to resolve an adapter for Instant or
     * LatLng surfaces when this adapter is created rather than on each read.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java, emptySet(), "dateTime")
    private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter<LatLng>(LatLng::class.java, emptySet(), "coordinates")

    override fun toString(): String = "GeneratedJsonAdapter(ApiTimetableLivePosition)"

    override
    fun fromJson(reader: JsonReader): ApiTimetableLivePosition {
        var dateTime: Instant? = null
        var coordinates: LatLng? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 and 1 follow the order of names in options; -1 marks a key outside that
            // list, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> {
                    dateTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime", "dateTime", reader)
                }
                1 -> {
                    coordinates = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiTimetableLivePosition(
            dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: ApiTimetableLivePosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateTime")
        instantAdapter.toJson(writer, value_.dateTime)
        writer.name("coordinates")
        latLngAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }
}
