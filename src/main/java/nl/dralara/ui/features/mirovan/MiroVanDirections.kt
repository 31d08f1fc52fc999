/*
 * Builds the argument-free navigation action to the map selection screen through a companion
 * factory; the private constructor blocks instances.
 */
package nl.dralara.ui.features.mirovan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

public class MiroVanDirections private constructor() {
    public companion object {
        public fun toLocationSearch(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_map_select)
    }
}
