/*
 * Vehicle kinds named by the reservation API, each mapped one-to-one onto RentalModality.
 */
package nl.dralara.services.api.model

import com.google.android.gms.common.annotation.KeepName
import nl.dralara.ui.features.rental.domain.RentalModality

@KeepName
enum class ApiReservationModality {

  PublicBicycle,

  PublicElectricBicycle,

  PublicMoped;

  /**
   * The when is exhaustive, so a new constant won't compile until it is mapped here.
   */
  fun toRentalModality() = when (this) {
    PublicBicycle -> RentalModality.Bicycle
    PublicElectricBicycle -> RentalModality.ElectricBicycle
    PublicMoped -> RentalModality.Moped
  }

}
