/*
 * Builds the two navigation requests of the save-stop search screen: one to the save-stop detail
 * screen carrying the chosen location, and one without arguments toward adding a new stop. Only
 * the companion functions create them. The request that carries a location is a data class, so two
 * requests for equal locations compare equal.
 */
package nl.dralara.ui.features.stop.save

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where the save-stop search goes: the chosen stop, or the map to pick a new one.
 */
abstract class SaveStopSearchFragmentDirections private constructor() {
    companion object {
        /**
         * Unlike the detail screen's search request, the location here is non-null, so the cast
         * below never meets null.
         */
        fun actionLocationSelected(location: ApiNormalLocation): NavDirections =
            ActionSaveStopSearchFragmentToSaveStopDetailFragment(location)

        fun actionSearchSelected(): NavDirections = ActionOnlyNavDirections(R.id.action_AddNewStop)
    }

    private data class ActionSaveStopSearchFragmentToSaveStopDetailFragment(
        val location: ApiNormalLocation,
    ) : NavDirections {
        override val actionId: Int = R.id.action_SaveStopSearchFragment_to_SaveStopDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    // The key must match the argument name the detail destination reads, and
                    // Parcelable wins if the type is both.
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
