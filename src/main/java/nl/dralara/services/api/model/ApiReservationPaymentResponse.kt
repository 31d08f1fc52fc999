/*
 * Holds a payment result parsed with Moshi and exposes it through PaymentResponse, with JSON key
 * "action" bound to actionObject; only resultCode is required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import adyen.payment.PaymentResponse

@JsonClass(generateAdapter = true)
data class ApiReservationPaymentResponse(
    override val resultCode: AdyenResultCode,
    val merchantReference: String?,
    val pspReference: String?,
    @Json(name = "action") override val actionObject: AdyenPaymentResponseAction?,
    override val refusalReason: AdyenRefusalReason?,
    override val refusalReasonCode: Int?,
) : PaymentResponse
