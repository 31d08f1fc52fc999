/*
 * Converts ApiPaymentCompletionDetails to and from a JSON object with Moshi. fromJson takes keys
 * in whatever order they arrive, stores each value in a local by its options index and builds the
 * data class once the object closes, while toJson writes every key in one fixed order. One string
 * adapter, fetched at construction, handles all sixteen values.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiPaymentCompletionDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPaymentCompletionDetails>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson use the
     * same numbers, so adding or reordering a key means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "md",
        "paReq",
        "paRes",
        "billingToken",
        "cupsecureplus.smscode",
        "facilitatorAccessToken",
        "oneTimePasscode",
        "orderID",
        "payerID",
        "payload",
        "paymentID",
        "paymentStatus",
        "redirectResult",
        "threeDSResult",
        "threeds2.challengeResult",
        "threeds2.fingerprint"
    )

    /**
     * Shared by all sixteen properties; the "md" argument only labels the lookup and does not
     * limit the adapter to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "md")

    /**
     * Capacity 49 is the exact result length: 21 characters of the prefix, 27 of the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ApiPaymentCompletionDetails").append(')')
    }

    /**
     * A missing key leaves its property null, a key that appears twice keeps the last value read,
     * and a JSON null is stored as null.
     */
    override fun fromJson(reader: JsonReader): ApiPaymentCompletionDetails {
        var md: String? = null
        var paReq: String? = null
        var paRes: String? = null
        var billingToken: String? = null
        var cupSecurePlusSmsCode: String? = null
        var facilitatorAccessToken: String? = null
        var oneTimePasscode: String? = null
        var orderID: String? = null
        var payerID: String? = null
        var payload: String? = null
        var paymentID: String? = null
        var paymentStatus: String? = null
        var redirectResult: String? = null
        var threeDSResult: String? = null
        var threeds2ChallengeResult: String? = null
        var threeds2Fingerprint: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A matched name is consumed and its index returned; an unknown name returns -1
            // without being consumed, so that branch skips the name before the value.
            when (reader.selectName(options)) {
                0 -> md = nullableStringAdapter.fromJson(reader)
                1 -> paReq = nullableStringAdapter.fromJson(reader)
                2 -> paRes = nullableStringAdapter.fromJson(reader)
                3 -> billingToken = nullableStringAdapter.fromJson(reader)
                4 -> cupSecurePlusSmsCode = nullableStringAdapter.fromJson(reader)
                5 -> facilitatorAccessToken = nullableStringAdapter.fromJson(reader)
                6 -> oneTimePasscode = nullableStringAdapter.fromJson(reader)
                7 -> orderID = nullableStringAdapter.fromJson(reader)
                8 -> payerID = nullableStringAdapter.fromJson(reader)
                9 -> payload = nullableStringAdapter.fromJson(reader)
                10 -> paymentID = nullableStringAdapter.fromJson(reader)
                11 -> paymentStatus = nullableStringAdapter.fromJson(reader)
                12 -> redirectResult = nullableStringAdapter.fromJson(reader)
                13 -> threeDSResult = nullableStringAdapter.fromJson(reader)
                14 -> threeds2ChallengeResult = nullableStringAdapter.fromJson(reader)
                15 -> threeds2Fingerprint = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader positioned after this object, where a
        // parent adapter such as the one for ApiPaymentDetails continues reading.
        reader.endObject()
        return ApiPaymentCompletionDetails(
            md = md,
            paReq = paReq,
            paRes = paRes,
            billingToken = billingToken,
            cupSecurePlusSmsCode = cupSecurePlusSmsCode,
            facilitatorAccessToken = facilitatorAccessToken,
            oneTimePasscode = oneTimePasscode,
            orderID = orderID,
            payerID = payerID,
            payload = payload,
            paymentID = paymentID,
            paymentStatus = paymentStatus,
            redirectResult = redirectResult,
            threeDSResult = threeDSResult,
            threeds2ChallengeResult = threeds2ChallengeResult,
            threeds2Fingerprint = threeds2Fingerprint
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPaymentCompletionDetails?) {
        // A null top-level value throws; callers that may write null must wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in options order; whether a null property appears as
        // JSON null or is left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("md")
        nullableStringAdapter.toJson(writer, value.md)
        writer.name("paReq")
        nullableStringAdapter.toJson(writer, value.paReq)
        writer.name("paRes")
        nullableStringAdapter.toJson(writer, value.paRes)
        writer.name("billingToken")
        nullableStringAdapter.toJson(writer, value.billingToken)
        writer.name("cupsecureplus.smscode")
        nullableStringAdapter.toJson(writer, value.cupSecurePlusSmsCode)
        writer.name("facilitatorAccessToken")
        nullableStringAdapter.toJson(writer, value.facilitatorAccessToken)
        writer.name("oneTimePasscode")
        nullableStringAdapter.toJson(writer, value.oneTimePasscode)
        writer.name("orderID")
        nullableStringAdapter.toJson(writer, value.orderID)
        writer.name("payerID")
        nullableStringAdapter.toJson(writer, value.payerID)
        writer.name("payload")
        nullableStringAdapter.toJson(writer, value.payload)
        writer.name("paymentID")
        nullableStringAdapter.toJson(writer, value.paymentID)
        writer.name("paymentStatus")
        nullableStringAdapter.toJson(writer, value.paymentStatus)
        writer.name("redirectResult")
        nullableStringAdapter.toJson(writer, value.redirectResult)
        writer.name("threeDSResult")
        nullableStringAdapter.toJson(writer, value.threeDSResult)
        writer.name("threeds2.challengeResult")
        nullableStringAdapter.toJson(writer, value.threeds2ChallengeResult)
        writer.name("threeds2.fingerprint")
        nullableStringAdapter.toJson(writer, value.threeds2Fingerprint)
        writer.endObject()
    }
}
