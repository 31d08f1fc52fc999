/*
 * Reads and writes AdyenPaymentComponent as a JSON object with the keys paymentMethod and
 * storePaymentMethod. fromJson matches each key by its index in options and hands the value to the
 * nested adapter fetched from Moshi at construction. Unknown keys are skipped. Both fields are
 * required: an explicit null fails as soon as it is read, and a missing key fails only after the
 * whole object is closed.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdyenPaymentComponentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdyenPaymentComponent>() {
    /**
     * The index order here must match the 0 and 1 branches in fromJson, so reordering these names
     * would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod", "storePaymentMethod")

    private val defaultPaymentMethodDetailsAdapter: JsonAdapter<DefaultPaymentMethodDetails> =
        moshi.adapter(
            DefaultPaymentMethodDetails::class.java,
            emptySet(),
            "paymentMethod",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "storePaymentMethod")

    override fun toString(): String = "GeneratedJsonAdapter(AdyenPaymentComponent)"

    override fun fromJson(reader: JsonReader): AdyenPaymentComponent {
        var paymentMethod: DefaultPaymentMethodDetails? = null
        var storePaymentMethod: Boolean? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    paymentMethod =
                        defaultPaymentMethodDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentMethod",
                            "paymentMethod",
                            reader,
                        )
                1 ->
                    storePaymentMethod =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "storePaymentMethod",
                            "storePaymentMethod",
                            reader,
                        )
                -1 -> {
                    // A -1 means the name is not in options, so skipName and skipValue drop the
                    // whole pair; for example, "extra":1 is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after endObject; for example, an object with only
        // paymentMethod throws missingProperty for storePaymentMethod.
        return AdyenPaymentComponent(
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            storePaymentMethod =
                storePaymentMethod
                    ?: throw Util.missingProperty("storePaymentMethod", "storePaymentMethod", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AdyenPaymentComponent?,
    ) {
        // The JsonAdapter signature allows null, but this adapter writes only non-null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, paymentMethod first, each through the same nested adapter
        // used for reading.
        writer.beginObject()
        writer.name("paymentMethod")
        defaultPaymentMethodDetailsAdapter.toJson(writer, value.paymentMethod)
        writer.name("storePaymentMethod")
        booleanAdapter.toJson(writer, value.storePaymentMethod)
        writer.endObject()
    }
}
