package nl.dralara.ui.features.locations.mirovan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

/**
 * Where the map picker goes: the location search inside the map.
 */
abstract class MiroVanFragmentDirections private constructor() {
    companion object {
        fun actionToLocationSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_map_select)
    }
}
