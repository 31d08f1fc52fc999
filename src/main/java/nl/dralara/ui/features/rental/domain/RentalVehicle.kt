/*
 * Parcelable rental vehicle with its position and optional lock data, reporting whether its lock
 * is online.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiReservationLockType

@Parcelize
data class RentalVehicle(
  val id: String,
  val name: String,
  val latLng: LatLng,
  val lockData: LockData?
) : Parcelable {
  /**
   * False when lockData is null.
   */
  val online = lockData?.lockType == ApiReservationLockType.Online
}
