/*
 * Converts ApiNearbyLocationResponse to and from JSON objects whose keys label and locations are
 * both required and non-null. Reading walks the object once. It matches each key against a
 * prebuilt options table and hands the value to a string or list adapter taken from the Moshi
 * instance at construction, skipping keys it does not know.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
internal class ApiNearbyLocationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiNearbyLocationResponse>() {
    /**
     * Index order here is the contract with the when branches in fromJson: 0 is label, 1 is
     * locations.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "locations")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    private val listOfApiNearbyLocationAdapter: JsonAdapter<List<ApiNearbyLocation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiNearbyLocation::class.java), emptySet(),
            "locations")

    /**
     * Capacity 47 is the exact length of GeneratedJsonAdapter(ApiNearbyLocationResponse): 21 + 25
     * + 1 characters.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ApiNearbyLocationResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiNearbyLocationResponse {
        var label: String? = null
        var locations: List<ApiNearbyLocation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key fails here; a repeated key simply
                // overwrites the earlier value.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                1 -> locations = listOfApiNearbyLocationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("locations", "locations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only now, after the whole object is consumed, so the keys may appear
        // in any order.
        return ApiNearbyLocationResponse(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            locations = locations ?: throw Util.missingProperty("locations", "locations", reader)
        )
    }

    /**
     * Writing always emits both keys in a fixed order, and a null response is rejected rather than
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiNearbyLocationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("locations")
        listOfApiNearbyLocationAdapter.toJson(writer, value.locations)
        writer.endObject()
    }
}
