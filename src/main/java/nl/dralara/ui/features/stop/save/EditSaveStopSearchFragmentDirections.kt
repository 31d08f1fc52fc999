/*
 * Builds the two actions out of the edit-saved-stop search. One takes the chosen stop back to the
 * detail screen, together with the stop it replaces. The other is an argument-free action to
 * action_AddNewStop. Only the first carries a bundle, built from both locations.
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
 * Where the edit-saved-stop search goes: the chosen stop (with the one it replaces), or the map.
 */
abstract class EditSaveStopSearchFragmentDirections private constructor() {
    companion object {
        /**
         * location is required, while previousLocation may be null, for example when no earlier
         * stop exists to replace.
         */
        fun actionLocationSelected(location: ApiNormalLocation, previousLocation: ApiNormalLocation?): NavDirections =
            ActionEditSaveStopSearchFragmentToEditSaveStopDetailFragment(location, previousLocation)

        /**
         * Carries no arguments, so it needs no bundle class of its own.
         */
        fun actionSearchSelected(): NavDirections = ActionOnlyNavDirections(R.id.action_AddNewStop)
    }

    private data class ActionEditSaveStopSearchFragmentToEditSaveStopDetailFragment(
        val location: ApiNormalLocation,
        val previousLocation: ApiNormalLocation?,
    ) : NavDirections {
        /**
         * The graph action back to the edit-saved-stop detail screen.
         */
        override val actionId: Int = R.id.action_EditSaveStopSearchFragment_to_EditSaveStopDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The chosen stop goes under normalLocation; a type that is neither Parcelable nor
                // Serializable throws here.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("normalLocation", this.location as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("normalLocation", this.location as Serializable)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same type check repeats for the replaced stop, which goes under
                // previousNormalLocation and may be null.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("previousNormalLocation", this.previousLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("previousNormalLocation", this.previousLocation as Serializable?)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A new bundle is built each time arguments is read.
                return result
            }
    }
}
