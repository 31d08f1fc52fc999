/*
 * Models a payment result as Moshi-generated JSON, with helpers that turn parse and serialization
 * failures into null.
 */
package nl.dralara.services.library

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.adyen.checkout.components.core.action.Action
import nl.dralara.services.api.model.AdyenRefusalReason
import nl.dralara.services.api.model.AdyenResultCode

@JsonClass(generateAdapter = true)
data class AdyenPaymentResponse(
    val resultCode: AdyenResultCode,
    val refusalReason: AdyenRefusalReason,
    val refusalReasonCode: Int,
    @Json(ignore = true)
    val action: Action? = null,
) {
    companion object PaymentResponseFactory {
        private val EMPTY = AdyenPaymentResponse(
            resultCode = AdyenResultCode.Error,
            refusalReason = AdyenRefusalReason.Unknown,
            refusalReasonCode = 0,
            action = null,
        )

        /**
         * Returns the same shared instance on every call.
         */
        fun empty(): AdyenPaymentResponse = EMPTY

        fun parse(json: String, moshi: Moshi): AdyenPaymentResponse? {
            return runCatching {
                moshi.adapter(AdyenPaymentResponse::class.java).fromJson(json)
            }.getOrNull()
        }
    }

    fun toJsonString(moshi: Moshi): String? {
        return runCatching { moshi.adapter(AdyenPaymentResponse::class.java).toJson(this) }.getOrNull()
    }

    /**
     * Gives multi-line text that leaves out the action.
     */
    override fun toString(): String {
        val simpleName = AdyenPaymentResponse::class.java.simpleName
        return "$simpleName:\nResultCode: $resultCode\nRefusalReason: $refusalReason\nRefusalCode: $refusalReasonCode"
    }
}
