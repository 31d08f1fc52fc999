/*
 * Builds the action from the edit-location screen to its location search, carrying an optional
 * location under the key locationSearchFragmentArgs. The companion function is the only entry
 * point. The navigation controller reads the action id and the Bundle, which the arguments getter
 * builds anew on each read.
 */
package nl.dralara.features.ui.locations.save.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the edit-location screen goes: the search for another place.
 */
abstract class HomeEditDetailDirections private constructor() {
    companion object {
        fun toHomeEditDetail(location: ApiNormalLocation?): NavDirections =
            ActionEditSaveLocationDetailFragmentToEditSaveLocationSearchFragment(location)
    }

    private data class ActionEditSaveLocationDetailFragmentToEditSaveLocationSearchFragment(
        val location: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_save_location_detail_fragment_to_edit_save_location_search_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The location may be null. The cast to a nullable type lets null through, and the
                // key is still written with a null value. The branch depends only on
                // ApiNormalLocation's declared class.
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
