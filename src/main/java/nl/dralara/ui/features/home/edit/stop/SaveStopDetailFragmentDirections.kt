/*
 * Builds navigation directions for leaving the save-stop detail screen. One is a plain cancel
 * action with no arguments. The other goes to stop search and carries an optional
 * ApiNormalLocation in a Bundle. Both are returned as NavDirections.
 */
package nl.dralara.ui.features.home.edit.stop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

abstract class SaveStopDetailFragmentDirections private constructor() {

    companion object {

        fun toSaved(): NavDirections = ActionOnlyNavDirections(R.id.actionCancel)

        fun toStopSearch(location: ApiNormalLocation?): NavDirections = ActionToSaveStopSearchFragment(location)

        private data class ActionToSaveStopSearchFragment(
            private val location: ApiNormalLocation?
        ) : NavDirections {
            override val actionId: Int = R.id.action_toSaveStopSearch

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    // The type check runs on every read of arguments, and Parcelable wins over
                    // Serializable. If ApiNormalLocation is neither, the Bundle stays empty. A
                    // null location is still stored under the key, as null.
                    if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                        result.putParcelable("stopSearchFragmentArgs", this.location as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(
                            ApiNormalLocation::class.java
                        )
                    ) {
                        result.putSerializable("stopSearchFragmentArgs",
                            this.location as Serializable?
                        )
                    }
                    return result
                }

            override fun toString(): String =
                "ActionSaveStopDetailFragmentToSaveStopSearchFragment(stopSearchFragmentArgs=$location)"
        }
    }
}
