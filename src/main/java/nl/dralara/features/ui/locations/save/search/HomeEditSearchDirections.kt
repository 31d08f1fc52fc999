/*
 * Builds the action from the edit-location search to the edit-location screen. It carries the
 * chosen location under normalLocation and the location it replaces under previousNormalLocation.
 * Both values share one type, so the two type checks in the arguments getter always take the same
 * branch. The companion function is the only way to create the action.
 */
package nl.dralara.features.ui.locations.save.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * Where this copy of the edit-location search goes: the chosen place, with the one it replaces.
 */
abstract class HomeEditSearchDirections private constructor() {
    companion object {
        /**
         * location must be non-null; previousLocation may be null.
         */
        fun toHomeEditDetail(location: ApiNormalLocation, previousLocation: ApiNormalLocation?): NavDirections =
            ActionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment(location, previousLocation)
    }

    private data class ActionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment(
        val location: ApiNormalLocation,
        val previousLocation: ApiNormalLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.actionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment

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
                // Here the cast is to a nullable type, so a null previousLocation is written as a
                // null value under previousNormalLocation instead of failing.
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
