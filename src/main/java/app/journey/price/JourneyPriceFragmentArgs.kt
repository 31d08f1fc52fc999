/*
 * Reads the journey price navigation argument from a Bundle into a NavArgs data class. fromBundle
 * requires the key "priceArgs" to hold a non-null value. It also requires JourneyPriceArgs to be
 * Parcelable or Serializable, and it throws otherwise, so a returned instance always carries a
 * non-null priceArgs.
 */
package app.journey.price

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.journey.price.JourneyPriceArgs

data class JourneyPriceFragmentArgs(
    val priceArgs: JourneyPriceArgs,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyPriceFragmentArgs {
            val __priceArgs : JourneyPriceArgs?
            bundle.setClassLoader(JourneyPriceFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("priceArgs")) {
                if (Parcelable::class.java.isAssignableFrom(JourneyPriceArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(JourneyPriceArgs::class.java)
                    ) {
                    // The cast targets a nullable type, so a stored null passes here and is
                    // rejected by the check below.
                    __priceArgs = bundle.get("priceArgs") as JourneyPriceArgs?
                } else {
                    throw UnsupportedOperationException(JourneyPriceArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__priceArgs == null) {
                    throw IllegalArgumentException("Argument \"priceArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"priceArgs\" is missing and does not have an android:defaultValue")
            }
            return JourneyPriceFragmentArgs(__priceArgs)
        }
    }
}
