/*
 * Holds the navigation arguments of the ticket product detail screen. fromBundle reads the
 * required productId string and throws IllegalArgumentException when the key is absent or holds
 * null, so every instance it builds has a product id.
 */
package calrivik

import android.os.Bundle
import androidx.navigation.NavArgs

data class CalriVikDetailFragmentArgs(
    val productId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalriVikDetailFragmentArgs {
            // Set before any value is read, so app classes unmarshal with this class's loader.
            bundle.setClassLoader(CalriVikDetailFragmentArgs::class.java.classLoader)
            val productId: String = if (bundle.containsKey("productId")) {
                // getString gives null both for a stored null and for a value of another type, so
                // either case ends in the non-null error.
                bundle.getString("productId")
                    ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            return CalriVikDetailFragmentArgs(productId)
        }
    }
}
