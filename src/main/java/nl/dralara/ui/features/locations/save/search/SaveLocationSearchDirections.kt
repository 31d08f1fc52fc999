/*
 * Builds the actions that leave the save-location search. toLocation opens the detail screen with
 * the picked location, and toNewLocation is an action-only move that passes no arguments. The
 * location is packed under normalLocation as Parcelable or Serializable, depending on what
 * ApiNormalLocation implements, and an unsupported type throws when arguments is read.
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
 * Where the save-location search goes.
 */
abstract class SaveLocationSearchDirections private constructor() {
    companion object {
        fun toLocation(location: ApiNormalLocation): NavDirections =
            ActionLocationSearchFragmentToSaveLocationDetailFragment(location)

        fun toNewLocation(): NavDirections = ActionOnlyNavDirections(R.id.actionLocationSearchFragmentToLocationSearchFragment)
    }

    private data class ActionLocationSearchFragmentToSaveLocationDetailFragment(
        val location: ApiNormalLocation,
    ) : NavDirections {
        override val actionId: Int = R.id.actionLocationSearchFragmentToSaveLocationDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // location is non-null, so the plain cast is enough. The key normalLocation
                // matches the one the edit flow uses for its chosen location.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("normalLocation", this.location as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("normalLocation", this.location as Serializable)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
