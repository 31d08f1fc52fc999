/*
 * Carries a payment result as a Moshi-serialized data class; four properties fulfil
 * PaymentResponse, while merchantReference and pspReference belong to this type alone.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import adyen.payment.PaymentResponse

@JsonClass(generateAdapter = true)
data class ApiPaymentResponse(
    override val resultCode: AdyenResultCode,
    val merchantReference: String?,
    val pspReference: String?,
    override val actionObject: AdyenPaymentResponseAction?,
    override val refusalReason: AdyenRefusalReason?,
    override val refusalReasonCode: Int?
) : PaymentResponse
