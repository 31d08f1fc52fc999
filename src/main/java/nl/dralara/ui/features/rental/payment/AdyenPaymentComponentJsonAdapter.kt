/*
 * Converts AdyenPaymentComponent to and from a JSON object with the keys paymentMethod and
 * storePaymentMethod, passing each value to an adapter obtained from Moshi. fromJson records in a
 * bit mask which properties were read. It then calls the primary constructor when
 * storePaymentMethod was read, or the Kotlin default-arguments constructor otherwise. toJson
 * writes both keys in a fixed order.
 */
package nl.dralara.ui.features.rental.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.api.model.ApiPaymentMethod
import java.lang.reflect.Constructor

class AdyenPaymentComponentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdyenPaymentComponent>() {
    /**
     * selectName returns the index in this list: 0 for paymentMethod, 1 for storePaymentMethod,
     * and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod", "storePaymentMethod")

    private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethod> =
        moshi.adapter(ApiPaymentMethod::class.java, emptySet(), "paymentMethod")

    private val storePaymentMethodAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "storePaymentMethod")

    @Volatile
    private var constructorRef: Constructor<AdyenPaymentComponent>? = null

    override fun fromJson(reader: JsonReader): AdyenPaymentComponent {
        var storePaymentMethod: Boolean = false
        reader.beginObject()

        var paymentMethod: ApiPaymentMethod? = null
        // Bit 1 is cleared once storePaymentMethod has been read.
        var mask = -1
        // A repeated name overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    paymentMethod =
                        paymentMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                1 -> {
                    storePaymentMethod =
                        storePaymentMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("storePaymentMethod", "storePaymentMethod", reader)
                    mask = -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No default is needed here, so reflection is avoided. A missing paymentMethod still
        // throws, because it has no default.
        if (mask == -3) {
            return AdyenPaymentComponent(
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
                storePaymentMethod = storePaymentMethod,
            )
        }
        // Missing properties fall back to the defaults of the synthetic constructor.
        val localConstructor: Constructor<AdyenPaymentComponent> =
            this.constructorRef
                ?: AdyenPaymentComponent::class.java
                    .getDeclaredConstructor(
                        ApiPaymentMethod::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with their defaults.
        // With mask -1, bit 1 is set, so the passed false for storePaymentMethod is replaced by
        // the declared default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            storePaymentMethod,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AdyenPaymentComponent?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("storePaymentMethod")
        storePaymentMethodAdapter.toJson(writer, value_.storePaymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdyenPaymentComponent)"
}
