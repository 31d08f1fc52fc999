/*
 * Converts ApiPaymentDetails to and from JSON, handing the nested details object to the adapter
 * Moshi supplies for ApiPaymentCompletionDetails, so that class's rules for keys and nulls apply
 * inside it. Reading accepts any key order, leaves missing keys null and skips unknown ones;
 * writing always emits the three keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiPaymentDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPaymentDetails>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "details",
        "paymentData",
        "threeDSAuthenticationOnly",
    )

    private val nullableApiPaymentCompletionDetailsAdapter: JsonAdapter<ApiPaymentCompletionDetails?> =
        moshi.adapter(ApiPaymentCompletionDetails::class.java, emptySet(), "details")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentData")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean adapter, matching the Boolean? property
     * that must be able to hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "threeDSAuthenticationOnly")

    override fun toJson(writer: JsonWriter, value: ApiPaymentDetails?) {
        // Writing a null ApiPaymentDetails directly throws; a nullSafe() wrapper is needed to
        // allow that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("details")
        nullableApiPaymentCompletionDetailsAdapter.toJson(writer, value.details)
        writer.name("paymentData")
        nullableStringAdapter.toJson(writer, value.paymentData)
        writer.name("threeDSAuthenticationOnly")
        nullableBooleanAdapter.toJson(writer, value.threeDSAuthenticationOnly)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiPaymentDetails {
        var details: ApiPaymentCompletionDetails? = null
        var paymentData: String? = null
        var threeDSAuthenticationOnly: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 2 follow the order of the names in options; an unknown name gives -1
            // and is skipped with its value.
            when (reader.selectName(options)) {
                0 -> details = nullableApiPaymentCompletionDetailsAdapter.fromJson(reader)
                1 -> paymentData = nullableStringAdapter.fromJson(reader)
                2 -> threeDSAuthenticationOnly = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiPaymentDetails(
            details = details,
            paymentData = paymentData,
            threeDSAuthenticationOnly = threeDSAuthenticationOnly,
        )
    }

    /**
     * Capacity 39 matches the result: 21 characters of prefix, 17 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiPaymentDetails").append(')')
    }
}
