/*
 * Rebuilds the stop details screen arguments from a navigation Bundle. It requires a non-null
 * locationId string and throws IllegalArgumentException when that string is absent.
 */
package ui.stopdetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class StopDetailsFragmentArgs(
    val locationId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StopDetailsFragmentArgs {
            bundle.setClassLoader(StopDetailsFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null are rejected separately, each with its own
            // message.
            if (!bundle.containsKey("locationId")) {
                throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
            }
            val locationId = bundle.getString("locationId")
                ?: throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
            return StopDetailsFragmentArgs(locationId)
        }
    }
}
