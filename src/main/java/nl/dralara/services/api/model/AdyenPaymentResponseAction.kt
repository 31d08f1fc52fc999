package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a missing or null key leaves that field null instead of failing.
 */
@JsonClass(generateAdapter = true)
data class AdyenPaymentResponseAction(
    val type: String?,
    val paymentData: String?,
    val paymentMethodType: String?,
    val method: String?,
    val url: String?,
    val nativeRedirectData: String?,
    val token: String?,
    val subtype: String?,
    val authorisationToken: String?,
    val qrCodeData: String?
)
