/*
 * Builds the action from the save-location search to the save-location screen, carrying the
 * chosen, non-null location under the key normalLocation. toSaveDetail is the only entry point,
 * and each read of arguments builds a new Bundle.
 */
package nl.dralara.features.ui.locations.save.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the save-location search goes: the chosen place.
 */
abstract class SaveSearchDirections private constructor() {
    companion object {
        fun toSaveDetail(location: ApiNormalLocation): NavDirections =
            ActionLocationSearchFragmentToSaveLocationDetailFragment(location)
    }

    private data class ActionLocationSearchFragmentToSaveLocationDetailFragment(
        val location: ApiNormalLocation,
    ) : NavDirections {
        override val actionId: Int = R.id.actionLocationSearchFragmentToSaveLocationDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch follows ApiNormalLocation's declared class alone, so it is the same
                // on every call. Parcelable is preferred when the class implements both
                // interfaces; with neither, the getter throws.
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
