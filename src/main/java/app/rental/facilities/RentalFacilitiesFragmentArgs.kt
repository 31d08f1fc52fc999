/*
 * Rebuilds navigation arguments from a Bundle. It requires a non-null rentalFacilitiesArguments
 * entry and throws when the key is missing, when the value is null, or when the argument type is
 * neither Parcelable nor Serializable.
 */
package app.rental.facilities

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments

data class RentalFacilitiesFragmentArgs(
    val rentalFacilitiesArguments: RentalFacilitiesArguments
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RentalFacilitiesFragmentArgs {
            // The class loader is set before any read so that the custom argument class can be
            // restored from the bundle.
            bundle.setClassLoader(RentalFacilitiesFragmentArgs::class.java.classLoader)
            val __rentalFacilitiesArguments : RentalFacilitiesArguments?
            if (bundle.containsKey("rentalFacilitiesArguments")) {
                // This checks the declared class rather than the stored value, so the outcome is
                // the same for every bundle.
                if (Parcelable::class.java.isAssignableFrom(RentalFacilitiesArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(RentalFacilitiesArguments::class.java)) {
                    __rentalFacilitiesArguments =
                            bundle.get("rentalFacilitiesArguments") as RentalFacilitiesArguments?
                } else {
                    throw UnsupportedOperationException(RentalFacilitiesArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // constructor only ever receives a non-null value.
                if (__rentalFacilitiesArguments == null) {
                    throw IllegalArgumentException("Argument \"rentalFacilitiesArguments\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rentalFacilitiesArguments\" is missing and does not have an android:defaultValue")
            }
            return RentalFacilitiesFragmentArgs(__rentalFacilitiesArguments)
        }
    }
}
