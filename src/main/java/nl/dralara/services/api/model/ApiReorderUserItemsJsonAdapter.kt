/*
 * Converts ApiReorderUserItems to and from a JSON object with Moshi. fromJson walks the object's
 * keys once and matches each key against options by index. It fills three nullable locals, and
 * only after endObject checks that the two required lists arrived. toJson writes the three keys in
 * a fixed order. The two required lists share one adapter, while stops uses a nullable one.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiReorderUserItemsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReorderUserItems>() {
    /**
     * The index of each name here is the branch number in the when inside fromJson, so reordering
     * this list needs the same reordering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locations", "routes", "stops")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "locations")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "stops")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiReorderUserItems" + ")"

    override fun fromJson(reader: JsonReader): ApiReorderUserItems {
        var locations: List<String>? = null
        var routes: List<String>? = null
        var stops: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; a repeated key is read again and its
            // last value wins.
            when (reader.selectName(options)) {
                0 -> locations = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("locations", "locations", reader)
                1 -> routes = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("routes", "routes", reader)
                // An explicit null and an absent stops key both leave stops null, unlike locations
                // and routes, where an explicit null throws.
                2 -> stops = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"locations":["a"],"routes":[]} yields stops = null, while dropping the routes
        // key throws missingProperty here.
        return ApiReorderUserItems(
            locations = locations ?: throw missingProperty("locations", "locations", reader),
            routes = routes ?: throw missingProperty("routes", "routes", reader),
            stops = stops
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReorderUserItems?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locations")
        listOfStringAdapter.toJson(writer, value_.locations)
        writer.name("routes")
        listOfStringAdapter.toJson(writer, value_.routes)
        writer.name("stops")
        nullableListOfStringAdapter.toJson(writer, value_.stops)
        writer.endObject()
    }
}
