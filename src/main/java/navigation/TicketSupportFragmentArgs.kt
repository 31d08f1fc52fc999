package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The ticket support screen's arguments: a URL that replaces its default support page, or null.
 */
data class TicketSupportFragmentArgs(
    val overrideUrl: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketSupportFragmentArgs {
            // Set before any value is read, so app classes unmarshal with this class's loader.
            bundle.setClassLoader(TicketSupportFragmentArgs::class.java.classLoader)
            val overrideUrl: String? = if (bundle.containsKey("overrideUrl")) {
                bundle.getString("overrideUrl")
            } else {
                null
            }
            return TicketSupportFragmentArgs(overrideUrl)
        }
    }
}
