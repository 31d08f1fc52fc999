/*
 * JSON-mapped cart completion data whose five properties are all required and non-null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCartCompleteRequest(
  val email: String,
  val termsAgreed: Boolean,
  val paymentMethod: ApiPaymentMethod,
  val returnUrl: String,
  val storePaymentMethod: Boolean,
)
