/*
 * Converts ApiPaymentDetailsRequest to and from a JSON object with two required keys, orderId and
 * details. fromJson reads keys in any order, hands each known value to the adapter for its type
 * and skips unknown ones. toJson writes both keys in a fixed order. Both delegate adapters are
 * taken from the Moshi instance once, at construction, and reused on every call.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiPaymentDetailsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentDetailsRequest>() {
    /**
     * Each name's position here is its branch number in fromJson, so reordering these names means
     * renumbering the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")

    private val apiPaymentDetailsAdapter: JsonAdapter<ApiPaymentDetails> =
        moshi.adapter(ApiPaymentDetails::class.java, emptySet(), "details")

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("ApiPaymentDetailsRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiPaymentDetailsRequest {
        var orderId: String? = null
        var details: ApiPaymentDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails here at once, while an absent key only fails after
                // the loop; a repeated key keeps its last value.
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "orderId",
                    "orderId",
                    reader,
                )

                1 -> details = apiPaymentDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "details",
                    "details",
                    reader,
                )
            }
        }
        reader.endObject()
        return ApiPaymentDetailsRequest(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaymentDetailsRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("details")
        apiPaymentDetailsAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
