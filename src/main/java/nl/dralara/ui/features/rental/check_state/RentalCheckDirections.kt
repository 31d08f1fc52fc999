/*
 * Builds the navigation directions the rental check screen uses to go to the trip, the facilities,
 * itself or the support page. Callers use the companion factories, which return NavDirections. Two
 * of them wrap a private data class that puts its single argument into a new Bundle each time
 * arguments is read. The other two take no arguments and use ActionOnlyNavDirections. Action ids
 * come from R.id and Bundle keys are fixed strings, so both must match the argument names the
 * destinations read.
 */
package nl.dralara.ui.features.rental.check_state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments

abstract class RentalCheckDirections {
    /**
     * Carries the rental context to the trip destination; as a data class, two instances with
     * equal contexts compare equal.
     */
    private data class ToRentalTripAction(private val rentalContext: RentalContext) : NavDirections {
        override val actionId: Int = R.id.action_rentalCheckFragment_to_rentalTrip
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Picks the Bundle method by checking the class at runtime. Parcelable is checked
                // first, so a type that is both Parcelable and Serializable is stored as
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(RentalContext::class.java)) {
                    result.putParcelable("rentalContext", this.rentalContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RentalContext::class.java)) {
                    result.putSerializable("rentalContext", this.rentalContext as Serializable)
                } else {
                    // Reached only when RentalContext implements neither interface, so the failure
                    // shows up when arguments is read, not when the action is built.
                    throw UnsupportedOperationException(RentalContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Replaces the data-class string so logs show the action name instead of the private class
         * name.
         */
        override fun toString(): String = "ActionRentalCheckFragmentToRentalTrip(rentalContext=$rentalContext)"
    }

    /**
     * Follows the same pattern as ToRentalTripAction, for the facilities destination under the key
     * rentalFacilitiesArguments.
     */
    private data class ToRentalFacilitiesAction(private val rentalFacilitiesArguments: RentalFacilitiesArguments) : NavDirections {
        override val actionId: Int = R.id.action_rentalCheckFragment_to_rentalFacilitiesFragment
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RentalFacilitiesArguments::class.java)) {
                    result.putParcelable("rentalFacilitiesArguments", this.rentalFacilitiesArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RentalFacilitiesArguments::class.java)) {
                    result.putSerializable("rentalFacilitiesArguments", this.rentalFacilitiesArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(RentalFacilitiesArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
            "ActionRentalCheckFragmentToRentalFacilitiesFragment(rentalFacilitiesArguments=$rentalFacilitiesArguments)"
    }

    companion object {
        fun toRentalTripAction(rentalContext: RentalContext): NavDirections = ToRentalTripAction(rentalContext)

        /**
         * Navigates from the check screen back to itself without arguments.
         */
        fun toRentalCheckAction(): NavDirections = ActionOnlyNavDirections(R.id.action_rentalCheckFragment_self)

        fun toFacilities(rentalFacilitiesArguments: RentalFacilitiesArguments): NavDirections = ToRentalFacilitiesAction(rentalFacilitiesArguments)

        /**
         * The support menu's target: the rental support (FAQ) destination, by its id.
         */
        fun toNavigationTarget(): NavDirections = ActionOnlyNavDirections(R.id.supportFaqFragment)
    }
}
