/*
 * Booking states, with their names kept intact because parcels store and look them up by name.
 */
package nl.dralara.services.api.model

import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class ApiReservationBookingState {
  New,
  Started,
  Finished,
  Unknown
}
