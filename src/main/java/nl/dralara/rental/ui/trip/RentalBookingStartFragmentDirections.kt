/*
 * Builds the navigation requests that leave the rental booking start. Two steps carry no
 * arguments. An account-info step takes the input types and a resource id for its last button. A
 * payment step carries a RentalContext, and the trip screen opens a booked rental by its id. The
 * argument-free steps use ActionOnlyNavDirections with just an action id. The others are private
 * data classes that pack their fields into a new Bundle each time arguments is read.
 */
package nl.dralara.rental.ui.trip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.models.AccountInfoTypes
import nl.dralara.ui.models.RentalContext

/**
 * Where the rental booking start goes: help, the booking requirements (account info, conditions, payment), and the trip once booked.
 */
abstract class RentalBookingStartFragmentDirections private constructor() {
    companion object {
        /**
         * No Bundle values go with this step; only the action id is followed.
         */
        fun actionToInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_rental_booking_start_fragment_to_booking_step_two_input)

        /**
         * finalContinueButtonTextRes is a plain Int stored as given with no check, so 0 is passed
         * along as well.
         */
        fun actionToAccountInfo(inputTypes: AccountInfoTypes, finalContinueButtonTextRes: Int): NavDirections =
            ActionRentalBookingStartFragmentToAccountInfoInput(inputTypes, finalContinueButtonTextRes)

        fun actionToPayment(rentalContext: RentalContext): NavDirections =
            ActionRentalBookingStartFragmentToAdyenPayment(rentalContext)

        fun actionToGeneralConditions(): NavDirections = ActionOnlyNavDirections(R.id.action_rental_booking_start_fragment_to_booking_step_one_input)

        fun actionToBookingSuccess(rentalId: String): NavDirections =
            ActionRentalBookingStartFragmentToRentalTrip(rentalId)
    }

    private data class ActionRentalBookingStartFragmentToAccountInfoInput(
        val inputTypes: AccountInfoTypes,
        val finalContinueButtonTextRes: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_rental_booking_start_fragment_to_account_info_input

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If AccountInfoTypes is neither Parcelable nor Serializable, the throw happens on
                // reading arguments, before finalContinueButtonTextRes is added.
                if (Parcelable::class.java.isAssignableFrom(AccountInfoTypes::class.java)) {
                    result.putParcelable("inputTypes", this.inputTypes as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountInfoTypes::class.java)) {
                    result.putSerializable("inputTypes", this.inputTypes as Serializable)
                } else {
                    throw UnsupportedOperationException(AccountInfoTypes::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The value is stored under its own key after the input types. Only the keys
                // matter to a reader of the Bundle, not the order of insertion.
                result.putInt("finalContinueButtonTextRes", this.finalContinueButtonTextRes)
                return result
            }
    }

    private data class ActionRentalBookingStartFragmentToAdyenPayment(
        val rentalContext: RentalContext,
    ) : NavDirections {
        override val actionId: Int = R.id.action_rental_booking_start_fragment_to_adyen_payment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This uses the same packing as the other actions: Parcelable first, then
                // Serializable. An enum type lands in the Serializable branch.
                if (Parcelable::class.java.isAssignableFrom(RentalContext::class.java)) {
                    result.putParcelable("rentalContext", this.rentalContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RentalContext::class.java)) {
                    result.putSerializable("rentalContext", this.rentalContext as Serializable)
                } else {
                    throw UnsupportedOperationException(RentalContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionRentalBookingStartFragmentToRentalTrip(
        val rentalId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_rental_booking_start_fragment_to_rental_trip

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The id is stored as given, so an empty id is passed along unchanged.
                result.putString("rentalId", this.rentalId)
                return result
            }
    }
}
