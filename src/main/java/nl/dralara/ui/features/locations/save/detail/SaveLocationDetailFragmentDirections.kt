/*
 * Builds the two actions that leave the save-location detail screen. toEdit carries the location
 * to a search screen, while back is action-only and passes no arguments. The location is packed
 * into a new Bundle on every read of arguments, using putParcelable or putSerializable depending
 * on which interface ApiNormalLocation implements.
 */
package nl.dralara.ui.features.locations.save.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where the save-location screen goes.
 */
abstract class SaveLocationDetailFragmentDirections private constructor() {
    companion object {
        /**
         * Back to the search, seeded with the location.
         */
        fun toEdit(location: ApiNormalLocation?): NavDirections =
            ActionSaveLocationDetailFragmentToLocationSearchFragment(location)

        /**
         * ActionOnlyNavDirections supplies an empty arguments Bundle, so the target gets nothing
         * from this screen.
         */
        fun back(): NavDirections = ActionOnlyNavDirections(R.id.action_saveLocationDetailFragment_to_saveLocationDefaultFragment)
    }

    private data class ActionSaveLocationDetailFragmentToLocationSearchFragment(
        val location: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_saveLocationDetailFragment_to_locationSearchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    // Uses the same key, locationSearchFragmentArgs, as the edit flow's search
                    // action. A null location is allowed through.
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
