/*
 * Builds the action from the edit-stop screen to its stop search, carrying an optional location
 * under the key stopSearchFragmentArgs. actionShowMap is the only way to get the action. The
 * arguments getter packs the location into a new Bundle on each read.
 */
package nl.dralara.features.ui.stop.save

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the edit-stop screen goes: the search for another stop.
 */
abstract class HomeEditSaveStopDetailDirections private constructor() {
    companion object {
        fun actionShowMap(location: ApiNormalLocation?): NavDirections =
            ActionEditSaveStopDetailFragmentToEditSaveStopSearchFragment(location)
    }

    private data class ActionEditSaveStopDetailFragmentToEditSaveStopSearchFragment(
        val location: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_editSaveStopDetailFragment_to_editSaveStopSearchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null location passes the nullable cast and is stored as a null value. The
                // branch taken depends only on ApiNormalLocation's declared class.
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
