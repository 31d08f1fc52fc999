/*
 * Builds the two actions that leave the save-location screen. One takes no arguments and is
 * wrapped in ActionOnlyNavDirections. The other goes to the location search and carries an
 * optional location under locationSearchFragmentArgs. Both are reached only through the companion
 * functions.
 */
package nl.dralara.features.ui.locations.save.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the save-location screen goes: back to the start of the flow, or to the search for another place.
 */
abstract class SaveDetailDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, with an empty argument Bundle.
         */
        fun toSaveDetail(): NavDirections = ActionOnlyNavDirections(R.id.action_saveLocationDetailFragment_to_saveLocationDefaultFragment)

        fun toEditDetail(location: ApiNormalLocation?): NavDirections =
            ActionSaveLocationDetailFragmentToLocationSearchFragment(location)
    }

    private data class ActionSaveLocationDetailFragmentToLocationSearchFragment(
        val location: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_saveLocationDetailFragment_to_locationSearchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null location passes the nullable cast and is written as a null value. If
                // ApiNormalLocation implements neither interface, reading arguments throws.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("locationSearchFragmentArgs", this.location as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("locationSearchFragmentArgs", this.location as Serializable?)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
