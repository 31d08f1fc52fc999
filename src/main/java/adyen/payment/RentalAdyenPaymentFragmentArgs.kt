/*
 * Rebuilds the rental Adyen payment screen's navigation arguments from a Bundle and requires a
 * non-null rentalOrderInfo entry. The class loader is set first so the stored value can be
 * unmarshalled. A missing key, a type that is neither Parcelable nor Serializable, and a null
 * value each raise their own exception.
 */
package adyen.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.rental.domain.RentalOrderInfo

data class RentalAdyenPaymentFragmentArgs(
    val rentalOrderInfo: RentalOrderInfo,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RentalAdyenPaymentFragmentArgs {
            bundle.classLoader = RentalAdyenPaymentFragmentArgs::class.java.classLoader
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            if (!bundle.containsKey("rentalOrderInfo")) {
                throw IllegalArgumentException("Required argument \"rentalOrderInfo\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(RentalOrderInfo::class.java) &&
                !Serializable::class.java.isAssignableFrom(RentalOrderInfo::class.java)
            ) {
                throw UnsupportedOperationException(RentalOrderInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The key is known to exist at this point, so null here means a null was stored.
            // Casting to the nullable type lets that null reach the elvis branch instead of
            // failing the cast.
            val rentalOrderInfo =
                bundle.get("rentalOrderInfo") as RentalOrderInfo? ?: throw IllegalArgumentException(
                    "Argument \"rentalOrderInfo\" is marked as non-null but was passed a null value.",
                )
            return RentalAdyenPaymentFragmentArgs(rentalOrderInfo)
        }
    }
}
