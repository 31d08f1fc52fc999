/*
 * Maps ApiReservationAsset to and from a JSON object whose three keys, id, name and location, are
 * all required. fromJson collects each key into a nullable local as it appears, in any order, and
 * skips names that are not in options. It builds the asset only after endObject. toJson writes the
 * keys in a fixed order. id and name share one string adapter, and the nested location goes
 * through Moshi's adapter for ApiReservationLocation.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiReservationAssetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReservationAsset>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "location")

    /**
     * This adapter serves both id and name; the "id" label only tags this lookup in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val apiReservationLocationAdapter: JsonAdapter<ApiReservationLocation> = moshi.adapter(ApiReservationLocation::class.java, emptySet(), "location")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiReservationAsset" + ")"

    override fun fromJson(reader: JsonReader): ApiReservationAsset {
        var id: String? = null
        var name: String? = null
        var location: ApiReservationLocation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                // Every field here rejects an explicit JSON null immediately, so a key that is
                // present but null fails before the missing-key checks run.
                2 -> location = apiReservationLocationAdapter.fromJson(reader) ?: throw unexpectedNull("location", "location", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","name":"Bike"} passes the loop but throws missingProperty for
        // location here.
        return ApiReservationAsset(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            location = location ?: throw missingProperty("location", "location", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReservationAsset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("location")
        apiReservationLocationAdapter.toJson(writer, value_.location)
        writer.endObject()
    }
}
