/*
 * Holds a rental pick-up point on the map together with its operator styling, and converts it into
 * the two shapes the rental flow needs: an API reservation location and a RentalBookingFacility.
 */
package nl.dralara.ui.features.rental.domain

import androidx.annotation.ColorInt
import app.android.util.toLabelString
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiReservationLocation
import nl.dralara.services.api.model.ApiReservationParty

@Parcelize
class RentalOrderFacility(
  override val modality: RentalModality,
  override val party: ApiReservationParty,
  val operatorName: String,
  @param:ColorInt override val operatorColor: Int,
  @param:ColorInt override val iconColor: Int,
  val latLong: LatLng,
  val externalId: String,
  val availableNumberOfVehicles: String?,
  val maxSpeed: String?
) : AbstractRentalFacility {
  /**
   * The facility id is the external id; the coordinates are the coordinate label, not the operator
   * name.
   */
  fun toReservationLocation() = ApiReservationLocation(
    externalId = externalId,
    coordinates = latLong.toLabelString()
  )

  /**
   * Keeps only modality, party and operator styling; position, external id, vehicle count and max
   * speed are not carried into the booking facility.
   */
  fun toBookingFacility() = RentalBookingFacility(
    modality = modality,
    party = party,
    operatorName = operatorName,
    operatorColor = operatorColor,
    iconColor = iconColor
  )
}
