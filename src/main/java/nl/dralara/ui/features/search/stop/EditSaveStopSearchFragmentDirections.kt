/*
 * Builds the navigation actions that leave the edit-stop search. One is a plain action for adding
 * a new stop. The other goes to the detail screen and carries the chosen location and the earlier
 * one. Callers reach them only through the companion object. The argument Bundle is filled each
 * time arguments is read, and the declared type decides whether Parcelable or Serializable storage
 * is used.
 */
package nl.dralara.ui.features.search.stop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

abstract class EditSaveStopSearchFragmentDirections() {
    companion object {
        /**
         * previousNormalLocation may be null; it is then written under its key as null rather than
         * left out of the Bundle.
         */
        fun actionToEditSaveStopDetail(normalLocation: ApiNormalLocation, previousNormalLocation: ApiNormalLocation?): NavDirections = ActionEditSaveStopSearchFragmentToEditSaveStopDetailFragment(normalLocation, previousNormalLocation)

        /**
         * Carries only the action id and no arguments.
         */
        fun actionAddNewStop(): NavDirections = ActionOnlyNavDirections(R.id.action_AddNewStop)
    }

    /**
     * As a data class, two instances holding equal locations compare equal.
     */
    private data class ActionEditSaveStopSearchFragmentToEditSaveStopDetailFragment(
        private val normalLocation: ApiNormalLocation,
        private val previousNormalLocation: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_EditSaveStopSearchFragment_to_EditSaveStopDetailFragment

        /**
         * A getter with no backing field, so every read builds a fresh Bundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test looks at the ApiNormalLocation class, not the runtime object, so the
                // same branch is taken on every read; Parcelable wins if both interfaces are
                // implemented.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("normalLocation", normalLocation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("normalLocation", normalLocation as Serializable)
                } else {
                    // Thrown when arguments is read, not when the action is built, and only if the
                    // type implements neither interface.
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    // The nullable cast lets a null previous location be stored under the key.
                    result.putParcelable("previousNormalLocation", previousNormalLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("previousNormalLocation", previousNormalLocation as Serializable?)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
