/*
 * Builds the action from the save-stop search to the save-stop screen, carrying the chosen stop,
 * which must be non-null, under the key normalLocation. actionShowDetail is the only way to create
 * it.
 */
package nl.dralara.features.ui.stop.save

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the save-stop search goes: the chosen stop.
 */
abstract class SaveStopSearchDirections private constructor() {
    companion object {
        fun actionShowDetail(location: ApiNormalLocation): NavDirections =
            ActionSaveStopSearchFragmentToSaveStopDetailFragment(location)
    }

    private data class ActionSaveStopSearchFragmentToSaveStopDetailFragment(
        val location: ApiNormalLocation,
    ) : NavDirections {
        override val actionId: Int = R.id.action_SaveStopSearchFragment_to_SaveStopDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the class, not the value, so every read takes the same branch.
                // Parcelable wins when both interfaces apply; with neither, reading arguments
                // throws UnsupportedOperationException.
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
