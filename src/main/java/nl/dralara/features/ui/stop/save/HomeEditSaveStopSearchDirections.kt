/*
 * Builds the action from the edit-stop search to the edit-stop screen. It carries the chosen stop
 * under normalLocation and the stop it replaces, which may be null, under previousNormalLocation.
 * actionShowDetail is the only entry point. Both values are ApiNormalLocation, so both checks in
 * the arguments getter always take the same branch.
 */
package nl.dralara.features.ui.stop.save

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the edit-stop search goes: the chosen stop, with the one it replaces.
 */
abstract class HomeEditSaveStopSearchDirections private constructor() {
    companion object {
        fun actionShowDetail(location: ApiNormalLocation, previousLocation: ApiNormalLocation?): NavDirections =
            ActionEditSaveStopSearchFragmentToEditSaveStopDetailFragment(location, previousLocation)
    }

    private data class ActionEditSaveStopSearchFragmentToEditSaveStopDetailFragment(
        val location: ApiNormalLocation,
        val previousLocation: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_EditSaveStopSearchFragment_to_EditSaveStopDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The non-null cast matches location's non-null declared type.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("normalLocation", this.location as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("normalLocation", this.location as Serializable)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The nullable cast lets a missing previous stop through, and the key is written
                // with a null value.
                if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putParcelable("previousNormalLocation", this.previousLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    result.putSerializable("previousNormalLocation", this.previousLocation as Serializable?)
                } else {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both keys are present in every Bundle this getter returns.
                return result
            }
    }
}
