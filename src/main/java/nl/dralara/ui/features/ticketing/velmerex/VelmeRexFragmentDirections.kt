/*
 * Builds the navigation action from this screen to ticket support. The companion factory wraps an
 * optional URL in a private NavDirections object. Its action id targets the ticket support action,
 * and its arguments bundle carries the URL under "overrideUrl". Equality and hashing depend only
 * on that URL, so two actions built with the same URL compare equal.
 */
package nl.dralara.ui.features.ticketing.velmerex

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.dralara.R

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
abstract class VelmeRexFragmentDirections private constructor() {
    private class ActionToTicketSupportFragment(
        private val overrideUrl: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_ticketSupport

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // A null URL is still stored under the key, so the bundle always contains
                // "overrideUrl".
                bundle.putString("overrideUrl", overrideUrl)
                return bundle
            }

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) {
                return true
            }
            if (`object` !is ActionToTicketSupportFragment) {
                return false
            }
            if (overrideUrl != `object`.overrideUrl) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // A null URL hashes to 0, which matches equals, where two null URLs are equal.
            return overrideUrl?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionVelmeRexFragmentToTicketSupportFragment(overrideUrl=" + overrideUrl + ")"
        }
    }

    companion object {
        fun actionToTicketSupport(overrideUrl: String?): NavDirections {
            return ActionToTicketSupportFragment(overrideUrl)
        }
    }
}
