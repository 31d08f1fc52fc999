/*
 * Builds the navigation directions that leave the edit-save location search screen. One is a plain
 * action to the location search; the other goes to the detail screen and carries the chosen
 * location plus the one being replaced. The argument-carrying class is private, so callers get it
 * only through the companion functions. Its arguments bundle is rebuilt on every read.
 */
package nl.dralara.ui.features.search.location

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

abstract class EditSaveLocationDirections {

    /**
     * Holds the chosen location and the optional previous one until the destination reads the
     * arguments; equality and hashing use both fields.
     */
    private class EditSaveLocationDetailAction(
        private val normalLocation: ApiNormalLocation,
        private val previousNormalLocation: ApiNormalLocation?,
    ) : NavDirections {

        override val actionId: Int = R.id.actionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The storage method is chosen by a runtime check of which interface
                // ApiNormalLocation implements, with Parcelable tried first. If it implements
                // neither, reading the arguments throws UnsupportedOperationException.
                when (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    true -> bundle.putParcelable("normalLocation", normalLocation as Parcelable)
                    false -> if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                        bundle.putSerializable("normalLocation", normalLocation as Serializable)
                    } else {
                        throw UnsupportedOperationException(ApiNormalLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                when (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    // The nullable cast lets a missing previous location pass through without a
                    // cast exception.
                    true -> bundle.putParcelable("previousNormalLocation", previousNormalLocation as Parcelable?)
                    false -> if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                        bundle.putSerializable("previousNormalLocation", previousNormalLocation as Serializable?)
                    } else {
                        throw UnsupportedOperationException(ApiNormalLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EditSaveLocationDetailAction) return false
            if (normalLocation != other.normalLocation) return false
            if (previousNormalLocation != other.previousNormalLocation) return false
            return true
        }

        override fun hashCode(): Int {
            var result = normalLocation.hashCode()
            // Combines the two hashes with the multiplier 31, and a null previous location counts
            // as 0. For example, hashes 5 and null give 31 × 5 + 0 = 155.
            result = 31 * result + (previousNormalLocation?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionEditSaveLocationSearchFragmentToEditSaveLocationDetailFragment(normalLocation=$normalLocation, previousNormalLocation=$previousNormalLocation)"
        }

    }

    companion object {

        /**
         * This action takes no arguments, so ActionOnlyNavDirections with just the action id is
         * enough.
         */
        fun openLocationSearch(): NavDirections {
            return ActionOnlyNavDirections(R.id.actionEditSaveLocationSearchFragmentToLocationSearchFragment)
        }

        fun editSaveLocationDetail(
            normalLocation: ApiNormalLocation,
            previousNormalLocation: ApiNormalLocation?,
        ): NavDirections {
            return EditSaveLocationDetailAction(normalLocation, previousNormalLocation)
        }

    }

}
