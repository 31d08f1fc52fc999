/*
 * Holds the one required navigation argument of a rental trip screen and rebuilds it from a
 * Bundle. It throws when the argument is missing or null, or when its type cannot be carried in a
 * Bundle.
 */
package app.rental

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.rental.domain.RentalContext

data class RentalTripFragmentArgs(
    val rentalContext: RentalContext
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RentalTripFragmentArgs {
            // Lets the Bundle resolve the RentalContext class when it unparcels the stored value.
            bundle.classLoader = RentalTripFragmentArgs::class.java.classLoader
            val __rentalContext : RentalContext?
            if (bundle.containsKey("rentalContext")) {
                if (Parcelable::class.java.isAssignableFrom(RentalContext::class.java) ||
                        Serializable::class.java.isAssignableFrom(RentalContext::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException.
                    __rentalContext = bundle.get("rentalContext") as RentalContext?
                } else {
                    throw UnsupportedOperationException(RentalContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value, which the non-null property cannot
                // hold.
                if (__rentalContext == null) {
                    throw IllegalArgumentException("Argument \"rentalContext\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rentalContext\" is missing and does not have an android:defaultValue")
            }
            return RentalTripFragmentArgs(__rentalContext)
        }
    }
}
