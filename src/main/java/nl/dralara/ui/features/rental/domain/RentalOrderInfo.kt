/*
 * Parcelable, JSON-serialisable description of a rental order that is turned into an API
 * create-order request.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiCreateOrderRequest
import nl.dralara.services.api.model.ApiReservationParty

@Parcelize
@JsonClass(generateAdapter = true)
data class RentalOrderInfo(
  val party: ApiReservationParty,
  val region: String,
  val rentalModality: RentalModality,
  val useAssets: List<String>?
) : Parcelable {
  /**
   * useAssets is not sent, and the modality is converted through reservationModality.
   */
  fun toCreateOrderRequest() = ApiCreateOrderRequest(
    party = party,
    region = region,
    modality = rentalModality.reservationModality
  )
}
