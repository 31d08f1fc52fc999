/*
 * Carries an order id, a success flag and payment outcome fields as a Moshi-mapped JSON type.
 * orderId, success and resultCode are required and the rest are nullable. Four properties fulfil
 * the PaymentResponse interface.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import adyen.payment.PaymentResponse

@JsonClass(generateAdapter = true)
data class ApiCartCompleteResponse(
    val orderId: String,
    val success: Boolean,
    val cartResultCode: CartCompleteResultCode?,
    override val resultCode: AdyenResultCode,
    val merchantReference: String?,
    val pspReference: String?,
    override val actionObject: AdyenPaymentResponseAction?,
    override val refusalReason: AdyenRefusalReason?,
    override val refusalReasonCode: Int?,
    val message: String?,
    val paymentErrorCode: String?,
) : PaymentResponse
