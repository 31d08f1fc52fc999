package nl.dralara.ui.features.locations

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

/**
 * Where the via search goes: the map, or the contacts.
 */
abstract class ViaFragmentDirections private constructor() {
    companion object {
        fun actionToMiroVan(): NavDirections = ActionOnlyNavDirections(R.id.action_ViaMap_to_Map_Select)

        fun actionToContacts(): NavDirections = ActionOnlyNavDirections(R.id.action_viaFragment_to_viaContactsFragment)
    }
}
