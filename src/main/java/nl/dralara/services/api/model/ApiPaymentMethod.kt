/*
 * Holds a payment method as twelve nullable strings; the generateAdapter flag marks it for Moshi,
 * and ApiPaymentMethodJsonAdapter reads and writes these keys.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaymentMethod(
    val type: String?,
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String?,
    val holderName: String?,
    val brand: String?,
    val threeDS2SdkVersion: String?,
    val storedPaymentMethodId: String?,
    val googlePayToken: String?,
    val issuer: String?,
    val checkoutAttemptId: String?
)
