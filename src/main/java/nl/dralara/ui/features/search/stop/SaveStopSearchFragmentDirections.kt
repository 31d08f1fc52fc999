/*
 * Builds the two navigation actions that leave the save-stop search. One carries the chosen
 * location to the save-detail screen, and the other, for adding a new stop, has no arguments. The
 * arguments Bundle is built anew on each read.
 */
package nl.dralara.ui.features.search.stop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

abstract class SaveStopSearchFragmentDirections() {
    companion object {
        fun actionToSaveStopDetail(normalLocation: ApiNormalLocation): NavDirections = ActionSaveStopSearchFragmentToSaveStopDetailFragment(normalLocation)

        /**
         * The action id is written as a number here rather than through R.id, so it has to match
         * the navigation graph by hand.
         */
        fun actionAddNewStop(): NavDirections = ActionOnlyNavDirections(2131361943)
    }

    private data class ActionSaveStopSearchFragmentToSaveStopDetailFragment(
        private val normalLocation: ApiNormalLocation,
    ) : NavDirections {
        override val actionId: Int = R.id.action_SaveStopSearchFragment_to_SaveStopDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends only on the declared class, so it is the same on every read;
                // if ApiNormalLocation is both Parcelable and Serializable, putParcelable is used.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("normalLocation", normalLocation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("normalLocation", normalLocation as Serializable)
                } else {
                    // Reached only when ApiNormalLocation implements neither interface, and then
                    // on every read of arguments.
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
