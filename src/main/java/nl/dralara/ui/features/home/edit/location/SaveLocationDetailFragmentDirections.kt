/*
 * Builds the navigation actions that leave the save-location detail screen: one carries no
 * arguments, the other packs an optional ApiNormalLocation into a Bundle. Instances come only from
 * the companion factories, because the constructor is private.
 */
package nl.dralara.ui.features.home.edit.location

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

class SaveLocationDetailFragmentDirections private constructor() {
    private data class ActionSaveLocationDetailFragmentToLocationSearchFragment(
        public val locationSearchFragmentArgs: ApiNormalLocation?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_saveLocationDetailFragment_to_locationSearchFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Picks the Bundle writer by checking at runtime whether ApiNormalLocation
                // implements Parcelable, then Serializable. If it implements neither, the returned
                // Bundle is empty. A null location is stored as a null value under the key.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("locationSearchFragmentArgs", this.locationSearchFragmentArgs as
                            Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("locationSearchFragmentArgs", this.locationSearchFragmentArgs as
                            Serializable?)
                }
                return result
            }
    }

    public companion object {
        public fun toDefaultAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_saveLocationDetailFragment_to_saveLocationDefaultFragment)

        /**
         * The location, null included, is kept as given; the Bundle is built only when arguments
         * is read.
         */
        public fun toSaveStopSearch(locationSearchFragmentArgs: ApiNormalLocation?):
                NavDirections = ActionSaveLocationDetailFragmentToLocationSearchFragment(locationSearchFragmentArgs)
    }
}
