/*
 * Holds nine payment method fields, each a nullable string; the JsonClass annotation ties it to
 * DefaultPaymentMethodDetailsJsonAdapter for Moshi.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DefaultPaymentMethodDetails(
  val type: String?,
  val holderName: String?,
  val encryptedCardNumber: String?,
  val encryptedExpiryMonth: String?,
  val encryptedExpiryYear: String?,
  val encryptedSecurityCode: String?,
  val storedPaymentMethodId: String?,
  val googlePayToken: String?,
  val issuer: String?
)
