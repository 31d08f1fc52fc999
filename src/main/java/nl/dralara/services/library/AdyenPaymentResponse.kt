package nl.dralara.services.library

import Cg.g_2
import Cg.i_2
import Cg.r_2
import com.adyen.checkout.components.core.action.Action
import nl.dralara.services.api.model.AdyenRefusalReason
import nl.dralara.services.api.model.AdyenResultCode

@i_2(generateAdapter = true)
data class AdyenPaymentResponse(
    val resultCode: AdyenResultCode,
    val refusalReason: AdyenRefusalReason,
    val refusalReasonCode: Int,
    @g_2(ignore = true)
    val action: Action? = null,
) {
    companion object PaymentResponseFactory {
        /**
         * One shared instance, so empty() always returns the same object.
         */
        private val EMPTY = AdyenPaymentResponse(
            resultCode = AdyenResultCode.Error,
            refusalReason = AdyenRefusalReason.Unknown,
            refusalReasonCode = 0,
            action = null,
        )

        fun empty(): AdyenPaymentResponse = EMPTY

        /**
         * Any exception during parsing is swallowed and yields null, as does a null result from
         * fromJson.
         */
        fun parse(json: String, moshi: r_2): AdyenPaymentResponse? {
            return runCatching {
                moshi.c(AdyenPaymentResponse::class.java).fromJson(json)
            }.getOrNull()
        }
    }

    fun toJsonString(moshi: r_2): String? {
        return runCatching { moshi.c(AdyenPaymentResponse::class.java).toJson(this) }.getOrNull()
    }

    /**
     * The action is left out of this text.
     */
    override fun toString(): String {
        val simpleName = AdyenPaymentResponse::class.java.simpleName
        return "$simpleName:\nResultCode: $resultCode\nRefusalReason: $refusalReason\nRefusalCode: $refusalReasonCode"
    }
}
