/*
 * Lock kinds for a reservation, including an Unknown value.
 */
package nl.dralara.services.api.model

import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class ApiReservationLockType {
  Ekey, Online, Unknown,
}
