/*
 * Holds one optional URL navigation argument and rebuilds it from a Bundle, rejecting any bundle
 * without the key.
 */
package velmerex

import android.os.Bundle
import androidx.navigation.NavArgs

data class VelmeRexFragmentArgs(
    val moreInformationUrl: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VelmeRexFragmentArgs {
            bundle.classLoader = VelmeRexFragmentArgs::class.java.classLoader
            // The key must be present, but its value may still be null, which the nullable field
            // accepts.
            require(bundle.containsKey("moreInformationUrl")) {
                "Required argument \"moreInformationUrl\" is missing and does not have an android:defaultValue"
            }
            
            return VelmeRexFragmentArgs(bundle.getString("moreInformationUrl"))
        }
    }
}
