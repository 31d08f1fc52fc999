/*
 * Order returned by the reservation API; only rentalStartTime may be null, and the annotation
 * requests a generated Moshi adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiReservationOrderResponse(
  val id: String,
  val provider: ApiReservationProvider,
  val created: Instant,
  val modified: Instant,
  val rentalStartTime: Instant?,
  val modality: ApiReservationModality,
)
