/*
 * Converts between JSON and ApiTicketUpdateOrderRequest with Moshi's streaming API. While scanning
 * the object, fromJson collects orderId and ticketOptions into nullable locals and skips unknown
 * keys. Only after endObject does it check that both are present. The list is parsed by an adapter
 * that Moshi builds for List<ApiTicketOption>. toJson writes the two fields in a fixed order.
 */
package nl.dralara.ticketing.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiTicketUpdateOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketUpdateOrderRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orderId",
        "ticketOptions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "orderId")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can pick the adapter for
     * ApiTicketOption inside the list.
     */
    private val listOfApiTicketOptionAdapter: JsonAdapter<List<ApiTicketOption>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketOption::class.java),
            emptySet(), "ticketOptions")

    override fun fromJson(reader: JsonReader): ApiTicketUpdateOrderRequest {
        var orderId: String? = null
        var ticketOptions: List<ApiTicketOption>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("orderId", "orderId", reader)
                // An explicit null for ticketOptions throws, but an empty array is accepted and
                // yields an empty list.
                1 -> ticketOptions = listOfApiTicketOptionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ticketOptions", "ticketOptions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, orderId is reported because it is checked first.
        return ApiTicketUpdateOrderRequest(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            ticketOptions = ticketOptions ?: throw Util.missingProperty("ticketOptions",
                "ticketOptions", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketUpdateOrderRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("ticketOptions")
        listOfApiTicketOptionAdapter.toJson(writer, value_.ticketOptions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiTicketUpdateOrderRequest"})"
}
