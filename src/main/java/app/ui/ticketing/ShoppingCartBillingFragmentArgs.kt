/*
 * Rebuilds the billing screen's navigation arguments from a Bundle that must hold one required
 * payment data value. fromBundle checks that the key exists, checks that the declared type can be
 * stored in a Bundle, reads the value and rejects null. A returned instance therefore always
 * carries a non-null value, and every failure throws instead of returning.
 */
package app.ui.ticketing

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartPaymentData

data class ShoppingCartBillingFragmentArgs(
    val shoppingCartPaymentData: ShoppingCartPaymentData
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShoppingCartBillingFragmentArgs {
            // Points the Bundle at this class's loader so a stored Parcelable can be rebuilt with
            // these classes.
            bundle.classLoader = ShoppingCartBillingFragmentArgs::class.java.classLoader
            val __shoppingCartPaymentData : ShoppingCartPaymentData?
            if (bundle.containsKey("shoppingCartPaymentData")) {
                // The test is on the declared class, not on the stored value, so a type that is
                // neither Parcelable nor Serializable is refused before any read.
                if (Parcelable::class.java.isAssignableFrom(ShoppingCartPaymentData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShoppingCartPaymentData::class.java)
                ) {
                    __shoppingCartPaymentData = bundle.get("shoppingCartPaymentData") as ShoppingCartPaymentData?
                } else {
                    throw UnsupportedOperationException(
                        ShoppingCartPaymentData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but mapped to null also fails, because the property is
                // non-null.
                if (__shoppingCartPaymentData == null) {
                    throw IllegalArgumentException("Argument \"shoppingCartPaymentData\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists, so a missing key always throws.
                throw IllegalArgumentException("Required argument \"shoppingCartPaymentData\" is missing and does not have an android:defaultValue")
            }
            return ShoppingCartBillingFragmentArgs(__shoppingCartPaymentData)
        }
    }
}
