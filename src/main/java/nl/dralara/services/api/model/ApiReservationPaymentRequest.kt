/*
 * Payment request for a reservation order; returnUrl and paymentMethod travel in JSON as
 * redirectUrl and details.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReservationPaymentRequest(
  val orderId: String,
  @Json(name = "redirectUrl") val returnUrl: String,
  @Json(name = "details") val paymentMethod: ApiPaymentMethod,
  val storePaymentMethod: Boolean,
)
