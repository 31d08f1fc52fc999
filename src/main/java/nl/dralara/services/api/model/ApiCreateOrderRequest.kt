/*
 * Request body for creating an order, made of a reservation party, a region string and a
 * reservation modality, all required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateOrderRequest(
  val party: ApiReservationParty,
  val region: String,
  val modality: ApiReservationModality
)
