/*
 * Rebuilds the calamity detail fragment's navigation arguments from a Bundle, where the Calamity
 * under the key "calamity" is mandatory. A missing key, an unsupported type or a null value each
 * end in an exception, so any returned instance holds a calamity.
 */
package ui.calamity

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.Calamity

data class CalamityDetailFragmentArgs(
    val calamity: Calamity,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalamityDetailFragmentArgs {
            // The class loader is set before reading so the Calamity can be restored from its
            // parcelled form.
            bundle.setClassLoader(CalamityDetailFragmentArgs::class.java.classLoader)
            val __calamity : Calamity?
            if (bundle.containsKey("calamity")) {
                if (Parcelable::class.java.isAssignableFrom(Calamity::class.java) ||
                        Serializable::class.java.isAssignableFrom(Calamity::class.java)) {
                    __calamity = bundle.get("calamity") as Calamity?
                } else {
                    throw UnsupportedOperationException(Calamity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with a null value passes the presence check, so nullness has to be
                // tested separately.
                if (__calamity == null) {
                    throw IllegalArgumentException("Argument \"calamity\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"calamity\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return CalamityDetailFragmentArgs(__calamity)
        }
    }
}
