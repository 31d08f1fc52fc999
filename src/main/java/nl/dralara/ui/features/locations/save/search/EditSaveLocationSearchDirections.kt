/*
 * Builds the actions that leave the edit-saved-location search. toLocation opens the detail screen
 * with the chosen location and an optional previous location, and toNewLocation is an action-only
 * move to another search. Each read of arguments builds a Bundle holding normalLocation and
 * previousNormalLocation, each put as Parcelable or Serializable according to ApiNormalLocation.
 */
package nl.dralara.ui.features.locations.save.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where the edit-saved-location search goes.
 */
abstract class EditSaveLocationSearchDirections private constructor() {
    companion object {
        fun toLocation(location: ApiNormalLocation, previousLocation: ApiNormalLocation?): NavDirections =
            ActionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment(location, previousLocation)

        /**
         * Carries no arguments from this screen.
         */
        fun toNewLocation(): NavDirections = ActionOnlyNavDirections(R.id.actionEditSaveLocationSearchFragmentToLocationSearchFragment)
    }

    /**
     * location is required and previousLocation is optional, so only the second entry uses
     * nullable casts.
     */
    private data class ActionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment(
        val location: ApiNormalLocation,
        val previousLocation: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.actionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("normalLocation", this.location as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("normalLocation", this.location as Serializable)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same class is tested again, so both entries take the same put method. For
                // example, toLocation(a, null) yields normalLocation -> a, with null handed in for
                // previousNormalLocation.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("previousNormalLocation", this.previousLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("previousNormalLocation", this.previousLocation as Serializable?)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
