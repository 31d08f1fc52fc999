/*
 * Rebuilds the fragment's one required argument from a Bundle, throwing when the key is missing,
 * its value is null, or the argument type cannot be stored in a Bundle.
 */
package app.rental.booking

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.ui.features.rental.main.booking.RentalBookingStartArguments

data class RentalBookingStartFragmentArgs(
    val rentalBookingStartArguments: RentalBookingStartArguments
) : NavArgs {

    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RentalBookingStartFragmentArgs {
            // Setting the class loader first lets the bundle resolve the app's own classes when it
            // unparcels the stored value.
            bundle.classLoader = RentalBookingStartFragmentArgs::class.java.classLoader

            val __rentalBookingStartArguments : RentalBookingStartArguments?
            if (bundle.containsKey("rentalBookingStartArguments")) {
                // The check is on the declared class, not on the stored value, so it gives the
                // same answer for every bundle.
                if (Parcelable::class.java.isAssignableFrom(RentalBookingStartArguments::class.java) ||
                    Serializable::class.java.isAssignableFrom(RentalBookingStartArguments::class.java)) {
                    __rentalBookingStartArguments =
                        bundle.get("rentalBookingStartArguments") as RentalBookingStartArguments?
                } else {
                    throw UnsupportedOperationException(RentalBookingStartArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing one.
                if (__rentalBookingStartArguments == null) {
                    throw IllegalArgumentException("Argument \"rentalBookingStartArguments\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rentalBookingStartArguments\" is missing and does not have an android:defaultValue")
            }
            return RentalBookingStartFragmentArgs(
                rentalBookingStartArguments = __rentalBookingStartArguments
            )
        }
    }
}
