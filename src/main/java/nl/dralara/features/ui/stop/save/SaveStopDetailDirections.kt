/*
 * Builds the two actions that leave the save-stop screen. actionDone carries no arguments.
 * actionShowMap goes to the stop search with an optional location under the key
 * stopSearchFragmentArgs. The outer class cannot be instantiated, so these companion functions are
 * the only entry points.
 */
package nl.dralara.features.ui.stop.save

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the save-stop screen goes: out of the save flow, or to the search for another stop.
 */
abstract class SaveStopDetailDirections private constructor() {
    companion object {
        /**
         * Leaves the save flow.
         */
        fun actionDone(): NavDirections = ActionOnlyNavDirections(R.id.actionCancel)

        /**
         * location may be null and is carried unchanged.
         */
        fun actionShowMap(location: ApiNormalLocation?): NavDirections =
            ActionToSaveStopSearch(location)
    }

    private data class ActionToSaveStopSearch(
        val location: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_toSaveStopSearch

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null location is stored under the key with a null value. The branch follows
                // ApiNormalLocation's declared class only, so it never changes between calls.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("stopSearchFragmentArgs", this.location as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("stopSearchFragmentArgs", this.location as Serializable?)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
