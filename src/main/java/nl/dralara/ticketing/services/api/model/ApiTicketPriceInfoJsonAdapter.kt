/*
 * Converts between a JSON object and ApiTicketPriceInfo using Moshi's streaming reader and writer.
 * fromJson walks the object's names and matches each against the options table. It parses each
 * value with a shared int or string adapter into a nullable local. Only after the object closes
 * does it check that every field arrived and build the instance. toJson writes the four fields in
 * a fixed order.
 */
package nl.dralara.ticketing.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiTicketPriceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketPriceInfo>() {

    /**
     * selectName returns a name's position in this list, so the indices 0 to 3 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceFee",
        "subtotalPrice", "totalPrice", "description")

    /**
     * One adapter serves all three int fields; the field name argument only appears in Moshi's
     * error message if the lookup fails.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "serviceFee")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "description")

    override fun fromJson(reader: JsonReader): ApiTicketPriceInfo {
        var serviceFee: Int? = null
        var subtotalPrice: Int? = null
        var totalPrice: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws unexpectedNull at once, while a
                // repeated key simply overwrites the earlier value.
                0 -> serviceFee = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("serviceFee", "serviceFee", reader)
                1 -> subtotalPrice = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subtotalPrice", "subtotalPrice", reader)
                2 -> totalPrice = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalPrice", "totalPrice", reader)
                3 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are reported here in constructor order, so an object with only
        // serviceFee fails on subtotalPrice first.
        return ApiTicketPriceInfo(
            serviceFee = serviceFee ?: throw Util.missingProperty("serviceFee",
                "serviceFee", reader),
            subtotalPrice = subtotalPrice ?: throw Util.missingProperty("subtotalPrice",
                "subtotalPrice", reader),
            totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice",
                "totalPrice", reader),
            description = description ?: throw Util.missingProperty("description",
                "description", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketPriceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceFee")
        intAdapter.toJson(writer, value_.serviceFee)
        writer.name("subtotalPrice")
        intAdapter.toJson(writer, value_.subtotalPrice)
        writer.name("totalPrice")
        intAdapter.toJson(writer, value_.totalPrice)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiTicketPriceInfo"})"
}
