/*
 * Maps ApiInvoice to and from a JSON object with four keys. The constructor asks Moshi for one
 * adapter per property type, including a list adapter whose elements go through Moshi's adapter
 * for ApiInvoiceLine. fromJson stores each matched key in a nullable local and builds the invoice
 * once the object is closed. toJson writes the keys back in the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiInvoiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiInvoice>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "orderId",
            "invoiceDate",
            "totalAmount",
            "invoiceLines",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * The Moshi instance must provide an Instant adapter. Moshi has none built in for java.time
     * types, so this adapter cannot be constructed without one.
     */
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "invoiceDate")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "totalAmount")

    /**
     * Built for the parameterized type List<ApiInvoiceLine>, so each element is decoded as an
     * invoice line rather than as a raw map.
     */
    private val listOfApiInvoiceLineAdapter: JsonAdapter<List<ApiInvoiceLine>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiInvoiceLine::class.java),
            emptySet(),
            "invoiceLines",
        )

    override fun fromJson(reader: JsonReader): ApiInvoice {
        var orderId: String? = null
        var invoiceDate: Instant? = null
        var totalAmount: Int? = null
        var invoiceLines: List<ApiInvoiceLine>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 to 3 follow options. A JSON null for any known key throws at once, and
            // duplicate keys keep the last value.
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                1 -> invoiceDate = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceDate", "invoiceDate", reader)
                2 -> totalAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount", "totalAmount", reader)
                3 -> invoiceLines = listOfApiInvoiceLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceLines", "invoiceLines", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four keys are required. The error names the first absent one in the order orderId,
        // invoiceDate, totalAmount, invoiceLines.
        return ApiInvoice(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            invoiceDate = invoiceDate ?: throw Util.missingProperty("invoiceDate", "invoiceDate", reader),
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
            invoiceLines = invoiceLines ?: throw Util.missingProperty("invoiceLines", "invoiceLines", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiInvoice?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("invoiceDate")
        instantAdapter.toJson(writer, value_.invoiceDate)
        writer.name("totalAmount")
        intAdapter.toJson(writer, value_.totalAmount)
        writer.name("invoiceLines")
        listOfApiInvoiceLineAdapter.toJson(writer, value_.invoiceLines)
        writer.endObject()
    }

    /**
     * 32 is the exact length: 21 prefix characters, 10 for "ApiInvoice" and 1 parenthesis.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("ApiInvoice").append(')') }
}
