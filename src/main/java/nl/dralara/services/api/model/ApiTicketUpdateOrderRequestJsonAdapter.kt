/*
 * Reads and writes ApiTicketUpdateOrderRequest as a JSON object with the keys orderId and
 * ticketOptions. fromJson collects both into nullable locals while skipping unknown keys, then
 * requires both once the object ends. toJson writes them in the same fixed order. Each
 * ApiTicketOption element is handled by whatever adapter the Moshi instance supplies for that
 * type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ApiTicketUpdateOrderRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTicketUpdateOrderRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderId", "ticketOptions")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * Its type is non-null, so a missing or null ticketOptions is an error. An empty array gives
     * an empty list and is accepted.
     */
    private val listOfApiTicketOptionAdapter: JsonAdapter<List<ApiTicketOption>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiTicketOption::class.java),
            emptySet(),
            "ticketOptions",
        )

    /**
     * 49 is the builder's starting capacity, exactly the length of
     * "GeneratedJsonAdapter(ApiTicketUpdateOrderRequest)".
     */
    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("ApiTicketUpdateOrderRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiTicketUpdateOrderRequest {
        reader.beginObject()

        var orderId: String? = null
        var ticketOptions: List<ApiTicketOption>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated orderId key overwrites the earlier value, while a null value
                    // fails at once.
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                }
                1 -> {
                    ticketOptions = listOfApiTicketOptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ticketOptions", "ticketOptions", reader)
                }
            }
        }

        reader.endObject()

        // If both keys are absent, the error reports orderId because it is checked first.
        return ApiTicketUpdateOrderRequest(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            ticketOptions = ticketOptions ?: throw Util.missingProperty("ticketOptions", "ticketOptions", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiTicketUpdateOrderRequest?,
    ) {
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
}
