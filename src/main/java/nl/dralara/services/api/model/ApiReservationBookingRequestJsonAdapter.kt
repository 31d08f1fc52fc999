/*
 * Converts ApiReservationBookingRequest to and from JSON with Moshi. It combines a string adapter,
 * adapters for the nested location and traveler types, and a nullable string-list adapter.
 * fromJson reads keys in any order into nullable locals, dispatches on each key's position in
 * options and skips unknown keys. After endObject it requires orderId, from and traveler, while
 * useAssets may be absent or null. toJson emits the four keys in a fixed order and refuses a null
 * request.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiReservationBookingRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReservationBookingRequest>() {
    /**
     * Indices 0 to 3 here must match the when branches in fromJson, so adding a key means adding
     * both a name and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "from", "traveler",
            "useAssets")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    private val apiReservationLocationAdapter: JsonAdapter<ApiReservationLocation> =
            moshi.adapter(ApiReservationLocation::class.java, emptySet(), "from")

    private val apiReservationTravelerAdapter: JsonAdapter<ApiReservationTraveler> =
            moshi.adapter(ApiReservationTraveler::class.java, emptySet(), "traveler")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "useAssets")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiReservationBookingRequest" + ")"

    override fun fromJson(reader: JsonReader): ApiReservationBookingRequest {
        var orderId: String? = null
        var from: ApiReservationLocation? = null
        var traveler: ApiReservationTraveler? = null
        var useAssets: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: in {"orderId":"A1","from":{...},"traveler":{...},"note":"x"} the note key
            // maps to -1 and is skipped, which leaves useAssets null.
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("orderId",
                        "orderId", reader)
                1 -> from = apiReservationLocationAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "from", "from", reader)
                2 -> traveler = apiReservationTravelerAdapter.fromJson(reader) ?:
                        throw unexpectedNull("traveler", "traveler", reader)
                // There is no null check here, so an explicit null and a missing useAssets key
                // both give null.
                3 -> useAssets = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReservationBookingRequest(
            orderId = orderId ?: throw missingProperty("orderId", "orderId", reader),
            from = from ?: throw missingProperty("from", "from", reader),
            traveler = traveler ?: throw missingProperty("traveler", "traveler", reader),
            useAssets = useAssets
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReservationBookingRequest?) {
        // Null input is rejected outright; callers that need nulls use the nullSafe wrapper, which
        // handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("from")
        apiReservationLocationAdapter.toJson(writer, value_.from)
        writer.name("traveler")
        apiReservationTravelerAdapter.toJson(writer, value_.traveler)
        // When useAssets is null, the writer drops this key unless serializeNulls is enabled, so
        // the output may have only three keys.
        writer.name("useAssets")
        nullableListOfStringAdapter.toJson(writer, value_.useAssets)
        writer.endObject()
    }
}
