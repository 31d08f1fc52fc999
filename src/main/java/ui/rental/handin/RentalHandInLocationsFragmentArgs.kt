/*
 * Rebuilds the hand-in screen's navigation arguments from a Bundle, where both a MapArguments and
 * a RentalOrderFacility are required. fromBundle reads mapArguments first and rentalFacility
 * second, and for each one checks that the type can be stored in a Bundle, that the key is present
 * and that the value is non-null. The first check that fails throws, so a bad mapArguments is
 * reported even when rentalFacility is also wrong.
 */
package ui.rental.handin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.rental.domain.MapArguments
import nl.dralara.ui.features.rental.domain.RentalOrderFacility

data class RentalHandInLocationsFragmentArgs(
    val mapArguments: MapArguments,
    val rentalFacility: RentalOrderFacility
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RentalHandInLocationsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read, so
            // stored Parcelable or Serializable values can be resolved to the app's own classes.
            bundle.classLoader = RentalHandInLocationsFragmentArgs::class.java.classLoader
            val mapArguments: MapArguments?
            if (bundle.containsKey("mapArguments")) {
                // This throws only when MapArguments implements neither Parcelable nor
                // Serializable; otherwise reading goes on.
                if (!Parcelable::class.java.isAssignableFrom(MapArguments::class.java) && !Serializable::class.java.isAssignableFrom(
                        MapArguments::class.java
                    )
                ) {
                    throw UnsupportedOperationException(MapArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The cast accepts null, which the next check rejects, but a stored value of
                // another type fails here with a ClassCastException.
                mapArguments = bundle["mapArguments"] as MapArguments?
                if (mapArguments == null) {
                    throw IllegalArgumentException("Argument \"mapArguments\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key throws here, before rentalFacility is looked up at all.
                throw IllegalArgumentException("Required argument \"mapArguments\" is missing and does not have an android:defaultValue")
            }

            val rentalFacility: RentalOrderFacility?
            if (bundle.containsKey("rentalFacility")) {
                if (!Parcelable::class.java.isAssignableFrom(RentalOrderFacility::class.java) && !Serializable::class.java.isAssignableFrom(
                        RentalOrderFacility::class.java
                    )
                ) {
                    throw UnsupportedOperationException(RentalOrderFacility::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                rentalFacility = bundle["rentalFacility"] as RentalOrderFacility?
                if (rentalFacility == null) {
                    throw IllegalArgumentException("Argument \"rentalFacility\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rentalFacility\" is missing and does not have an android:defaultValue")
            }

            // Both values are known to be non-null at this point, because every other path above
            // throws.
            return RentalHandInLocationsFragmentArgs(mapArguments, rentalFacility)
        }
    }
}
