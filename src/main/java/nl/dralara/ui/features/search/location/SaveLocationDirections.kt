/*
 * Builds the navigation directions that leave the save location search screen. One is a plain
 * action to the location search; the other goes to the save detail screen and carries the chosen
 * location. The argument class is private, so callers go through the companion functions.
 */
package nl.dralara.ui.features.search.location

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

abstract class SaveLocationDirections {

    private class SaveLocationDetailAction(
        private val normalLocation: ApiNormalLocation,
    ) : NavDirections {

        override val actionId: Int = R.id.actionLocationSearchFragmentToSaveLocationDetailFragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Uses Parcelable storage if ApiNormalLocation implements it, otherwise
                // Serializable. With neither, reading the arguments throws
                // UnsupportedOperationException, and each read creates a new Bundle.
                when (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    true -> bundle.putParcelable("normalLocation", normalLocation as Parcelable)
                    false -> if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                        bundle.putSerializable("normalLocation", normalLocation as Serializable)
                    } else {
                        throw UnsupportedOperationException(ApiNormalLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return bundle
            }

        /**
         * Two actions are equal when their locations are equal, which agrees with hashCode
         * returning only the location's hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SaveLocationDetailAction) return false
            if (normalLocation != other.normalLocation) return false
            return true
        }

        override fun hashCode(): Int {
            return normalLocation.hashCode()
        }

        override fun toString(): String {
            return "ActionLocationSearchFragmentToSaveLocationDetailFragment(normalLocation=$normalLocation)"
        }
    }

    companion object {

        fun openLocationSearch(): NavDirections {
            return ActionOnlyNavDirections(R.id.actionLocationSearchFragmentToLocationSearchFragment)
        }

        /**
         * The location is stored under the "normalLocation" key when the destination reads its
         * arguments.
         */
        fun saveLocationDetail(normalLocation: ApiNormalLocation): NavDirections {
            return SaveLocationDetailAction(normalLocation)
        }

    }

}
