/*
 * Builds the argument-free navigation directions the hand-in fragment uses to open its map and
 * help destinations.
 */
package nl.dralara.ui.features.rental.main.hand_in

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class RentalHandInNavigation {
    companion object {
        fun toMapAction(): NavDirections = ActionOnlyNavDirections(2131361930)

        fun toHelpAction(): NavDirections = ActionOnlyNavDirections(2131361931)
    }
}
