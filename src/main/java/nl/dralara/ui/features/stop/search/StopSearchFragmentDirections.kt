/*
 * Builds the stop search screen's navigation requests: two without arguments, for back and for the
 * search action, and one to the stop details carrying a location ID as a string. The constructor
 * is private, so only the companion functions create them.
 */
package nl.dralara.ui.features.stop.search

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

/**
 * Where the stop search goes.
 */
abstract class StopSearchFragmentDirections private constructor() {
    companion object {
        /**
         * Back opens a fresh search instead of popping this screen.
         */
        fun actionBackPressed(): NavDirections = ActionOnlyNavDirections(R.id.action_to_search)

        fun actionLocationSelected(locationId: String): NavDirections =
            ActionStopSearchFragmentToStopDetailsFragment(locationId)

        fun actionSearchSelected(): NavDirections = ActionOnlyNavDirections(R.id.action_to_home)
    }

    private data class ActionStopSearchFragmentToStopDetailsFragment(
        val locationId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_stop_search_fragment_to_stop_details_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination must read its argument under this same key.
                result.putString("locationId", this.locationId)
                return result
            }
    }
}
