/*
 * Exposes three navigation directions as companion getters, each building a fresh argument-free
 * ActionOnlyNavDirections for its fixed action id.
 */
package nl.dralara.ui.features.rental.main.trip

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class TripIcons {
    companion object {
        val primary: NavDirections
            get() = ActionOnlyNavDirections(2131361932)

        val secondary: NavDirections
            get() = ActionOnlyNavDirections(2131361933)

        val tertiary: NavDirections
            get() = ActionOnlyNavDirections(2131361934)
    }
}
