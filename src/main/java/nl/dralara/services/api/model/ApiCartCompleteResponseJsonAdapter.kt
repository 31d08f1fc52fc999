/*
 * Converts ApiCartCompleteResponse to and from a JSON object through Moshi, handing each property
 * to a per-type adapter fetched from the Moshi instance at construction. fromJson matches each
 * incoming name against a fixed option table and stores the decoded value in a local variable.
 * After the object closes, it builds the data class and throws when a required property is null or
 * absent. toJson writes the eleven names in declaration order, using the same adapters, so reading
 * and writing share one set of type mappings.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiCartCompleteResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCartCompleteResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(ApiCartCompleteResponse)"

    /**
     * The position of each name here is the branch number that selectName returns in fromJson.
     * Inserting or reordering a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "orderId",
            "success",
            "cartResultCode",
            "resultCode",
            "merchantReference",
            "pspReference",
            "actionObject",
            "refusalReason",
            "refusalReasonCode",
            "message",
            "paymentErrorCode",
        )

    /**
     * The last argument only names the property for Moshi's error messages; it plays no part in
     * matching JSON keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableCartCompleteResultCodeAdapter: JsonAdapter<CartCompleteResultCode?> =
        moshi.adapter(
            CartCompleteResultCode::class.java,
            emptySet(),
            "cartResultCode",
        )

    private val adyenResultCodeAdapter: JsonAdapter<AdyenResultCode> =
        moshi.adapter(AdyenResultCode::class.java, emptySet(), "resultCode")

    /**
     * One nullable String adapter serves merchantReference, pspReference, message and
     * paymentErrorCode, even though only the first is named here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "merchantReference")

    private val nullableAdyenPaymentResponseActionAdapter: JsonAdapter<AdyenPaymentResponseAction?> =
        moshi.adapter(
            AdyenPaymentResponseAction::class.java,
            emptySet(),
            "actionObject",
        )

    private val nullableAdyenRefusalReasonAdapter: JsonAdapter<AdyenRefusalReason?> =
        moshi.adapter(AdyenRefusalReason::class.java, emptySet(), "refusalReason")

    /**
     * javaObjectType asks for the boxed Integer, so the adapter can carry a null
     * refusalReasonCode, which a primitive int could not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "refusalReasonCode")

    /**
     * Every property starts as null so the code can tell after the loop which ones were never
     * sent. Key order in the JSON does not matter, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiCartCompleteResponse {
        var orderId: String? = null
        var success: Boolean? = null
        var cartResultCode: CartCompleteResultCode? = null
        var resultCode: AdyenResultCode? = null
        var merchantReference: String? = null
        var pspReference: String? = null
        var actionObject: AdyenPaymentResponseAction? = null
        var refusalReason: AdyenRefusalReason? = null
        var refusalReasonCode: Int? = null
        var message: String? = null
        var paymentErrorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails right here with unexpectedNull.
                // A field that never appears fails later with missingProperty.
                0 -> orderId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                1 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                // Optional fields accept an explicit null and also stay null when absent.
                2 -> cartResultCode = nullableCartCompleteResultCodeAdapter.fromJson(reader)
                3 -> resultCode = adyenResultCodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resultCode", "resultCode", reader)
                4 -> merchantReference = nullableStringAdapter.fromJson(reader)
                5 -> pspReference = nullableStringAdapter.fromJson(reader)
                6 -> actionObject = nullableAdyenPaymentResponseActionAdapter.fromJson(reader)
                7 -> refusalReason = nullableAdyenRefusalReasonAdapter.fromJson(reader)
                8 -> refusalReasonCode = nullableIntAdapter.fromJson(reader)
                9 -> message = nullableStringAdapter.fromJson(reader)
                10 -> paymentErrorCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Names not in options (selectName gives -1) are dropped together with their
                    // whole value, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"orderId":"A1","success":true} with no resultCode gets this far and then
        // throws missingProperty for resultCode.
        return ApiCartCompleteResponse(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader),
            cartResultCode = cartResultCode,
            resultCode = resultCode
                ?: throw Util.missingProperty("resultCode", "resultCode", reader),
            merchantReference = merchantReference,
            pspReference = pspReference,
            actionObject = actionObject,
            refusalReason = refusalReason,
            refusalReasonCode = refusalReasonCode,
            message = message,
            paymentErrorCode = paymentErrorCode,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCartCompleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable fields go through nullable adapters, so a null merchantReference or
        // actionObject is handed to the writer as null rather than rejected.
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("cartResultCode")
        nullableCartCompleteResultCodeAdapter.toJson(writer, value_.cartResultCode)
        writer.name("resultCode")
        adyenResultCodeAdapter.toJson(writer, value_.resultCode)
        writer.name("merchantReference")
        nullableStringAdapter.toJson(writer, value_.merchantReference)
        writer.name("pspReference")
        nullableStringAdapter.toJson(writer, value_.pspReference)
        writer.name("actionObject")
        nullableAdyenPaymentResponseActionAdapter.toJson(writer, value_.actionObject)
        writer.name("refusalReason")
        nullableAdyenRefusalReasonAdapter.toJson(writer, value_.refusalReason)
        writer.name("refusalReasonCode")
        nullableIntAdapter.toJson(writer, value_.refusalReasonCode)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("paymentErrorCode")
        nullableStringAdapter.toJson(writer, value_.paymentErrorCode)
        writer.endObject()
    }
}
