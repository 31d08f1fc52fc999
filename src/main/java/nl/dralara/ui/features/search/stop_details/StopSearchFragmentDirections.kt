/*
 * Creates NavDirections for leaving the stop search screen; two actions carry no arguments, while
 * the stop details action wraps a location id in a private data class that builds its Bundle on
 * demand.
 */
package nl.dralara.ui.features.search.stop_details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

public class StopSearchFragmentDirections private constructor() {
    private data class ActionStopSearchFragmentToStopDetailsFragment(
        public val locationId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_stop_search_fragment_to_stop_details_fragment

        /**
         * A new Bundle is built on each read; the "locationId" key must match the name the details
         * destination reads.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("locationId", this.locationId)
                return result
            }
    }

    public companion object {
        public fun actionToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_search)

        public fun actionToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_to_home)

        public fun actionToStopDetails(locationId: String): NavDirections =
            ActionStopSearchFragmentToStopDetailsFragment(locationId)
    }
}
