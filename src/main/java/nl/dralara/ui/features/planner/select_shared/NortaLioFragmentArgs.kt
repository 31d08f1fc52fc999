/*
 * Reads the shared-vehicle screen's one required argument back from a navigation bundle, and
 * throws when the key is missing, holds null, or has a type a bundle cannot carry.
 */
package nl.dralara.ui.features.planner.select_shared

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The shared-vehicle screen's navigation argument (navgraph_root's nortalio_fragment), as the
 * planner's Directions put it in the bundle under "nortaLioArgs".
 */
data class NortaLioFragmentArgs(
    val nortaLioArgs: NortaLioArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NortaLioFragmentArgs {
            // Lets the bundle unparcel NortaLioArgs with the app's class loader when the argument
            // is read.
            bundle.setClassLoader(NortaLioFragmentArgs::class.java.classLoader)
            val __nortaLioArgs : NortaLioArgs?
            if (bundle.containsKey("nortaLioArgs")) {
                // The check is made on the class, not on the value, so it gives the same answer
                // for every bundle.
                if (Parcelable::class.java.isAssignableFrom(NortaLioArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(NortaLioArgs::class.java)) {
                    __nortaLioArgs = bundle.get("nortaLioArgs") as NortaLioArgs?
                } else {
                    throw UnsupportedOperationException(NortaLioArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both a key that holds null and a missing key throw IllegalArgumentException,
                // because no default value exists.
                if (__nortaLioArgs == null) {
                    throw IllegalArgumentException("Argument \"nortaLioArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"nortaLioArgs\" is missing and does not have an android:defaultValue")
            }
            return NortaLioFragmentArgs(__nortaLioArgs)
        }
    }
}
