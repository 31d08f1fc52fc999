/*
 * Builds the one action from the edit-saved-location detail screen to its search screen, carrying
 * a location that may be null. The arguments getter picks putParcelable or putSerializable from
 * the declared type ApiNormalLocation and throws if it implements neither.
 */
package nl.dralara.ui.features.locations.save.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where the edit-saved-location screen goes.
 */
abstract class EditSaveLocationDetailDirections private constructor() {
    companion object {
        fun toSearch(location: ApiNormalLocation?): NavDirections =
            ActionEditSaveLocationDetailFragmentToEditSaveLocationSearchFragment(location)
    }

    private data class ActionEditSaveLocationDetailFragmentToEditSaveLocationSearchFragment(
        val location: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_save_location_detail_fragment_to_edit_save_location_search_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    // The key is locationSearchFragmentArgs, not location, so the receiving screen
                    // must read that name. A null location passes the nullable cast and is handed
                    // to the Bundle as is.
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
