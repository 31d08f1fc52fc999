/*
 * Converts ApiPlannerLocation to and from a JSON object with the keys id, label and latLong, using
 * separate Moshi adapters for the nullable id, the required label and the LatLng. No constructor
 * parameter has a default, so fromJson needs no mask and calls the constructor directly.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPlannerLocationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ApiPlannerLocation>() {

    private val options = JsonReader.Options.of("id", "label", "latLong")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "label")

    private val nullableLatLngAdapter = moshi.adapter<LatLng?>(LatLng::class.java, emptySet(),
            "latLong")

    override fun toString() = buildString(40) { append("GeneratedJsonAdapter(").append("ApiPlannerLocation").append(')') }

    override fun fromJson(reader: JsonReader): ApiPlannerLocation {
        var id: String? = null
        // The label is held as nullable so that a missing key can be detected after the loop.
        var label: String? = null
        var latLong: LatLng? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // An explicit null label fails at once with unexpectedNull; a label key that never
                // appears is caught after the loop with missingProperty.
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> latLong = nullableLatLngAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id and latLong stay null when their keys are absent.
        return ApiPlannerLocation(
            id = id,
            label = label ?: throw Util.missingProperty("label", "label", reader),
            latLong = latLong
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPlannerLocation?) {
        // A null value throws here; wrapping the adapter with nullSafe() allows nulls to be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("latLong")
        nullableLatLngAdapter.toJson(writer, value.latLong)
        writer.endObject()
    }
}
