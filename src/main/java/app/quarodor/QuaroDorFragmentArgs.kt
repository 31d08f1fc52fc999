/*
 * Rebuilds the two required arguments, a facility id and a RentalModality, from a Bundle, and
 * throws instead of returning when either one is absent or stored as null.
 */
package app.quarodor

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.ui.features.rental.domain.RentalModality

data class QuaroDorFragmentArgs(
  val facilityId: String,
  val rentalModality: RentalModality,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): QuaroDorFragmentArgs {
      // The class loader is set before any read so that a Parcelable RentalModality in the bundle
      // can be resolved when it is unparcelled.
      bundle.classLoader = QuaroDorFragmentArgs::class.java.classLoader
      val __facilityId : String?
      if (bundle.containsKey("facilityId")) {
        __facilityId = bundle.getString("facilityId")
        if (__facilityId == null) {
          throw IllegalArgumentException("Argument \"facilityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"facilityId\" is missing and does not have an android:defaultValue")
      }
      val __rentalModality : RentalModality?
      if (bundle.containsKey("rentalModality")) {
        // The check runs on the RentalModality class, not on the stored value, so an unsupported
        // type throws UnsupportedOperationException before any cast.
        if (Parcelable::class.java.isAssignableFrom(RentalModality::class.java) ||
            Serializable::class.java.isAssignableFrom(RentalModality::class.java)) {
          // A stored value of another type makes this cast throw ClassCastException rather than
          // yield null.
          __rentalModality = bundle.get("rentalModality") as RentalModality?
        } else {
          throw UnsupportedOperationException(RentalModality::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__rentalModality == null) {
          throw IllegalArgumentException("Argument \"rentalModality\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rentalModality\" is missing and does not have an android:defaultValue")
      }
      return QuaroDorFragmentArgs(__facilityId, __rentalModality)
    }
  }
}
