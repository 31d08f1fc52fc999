/*
 * Builds the navigation directions that lead away from the rental booking start screen. Each
 * companion function returns a NavDirections that pairs an action resource id with the arguments
 * for that destination. The two routes without data use ActionOnlyNavDirections. The three routes
 * with data wrap their values in private action classes, which build a new Bundle each time
 * arguments is read. Those classes also compare by value, so the same route with equal data gives
 * equal objects.
 */
package nl.dralara.ui.features.rental.main.booking

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.account.domain.AccountInfoTypes
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalOrderInfo

/**
 * The private constructor and the abstract modifier mean no instance can be made, so callers only
 * ever use the companion functions.
 */
abstract class RentalBookingStartFragmentDirections private constructor() {
  public companion object {
    /**
     * This route carries no arguments, so the destination receives only the action id.
     */
    public fun toGeneralConditions(): NavDirections = ActionOnlyNavDirections(R.id.action_rental_booking_start_fragment_to_booking_step_one_input)

    public fun toSupport(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rental_booking_start_fragment_to_booking_step_two_input)

    public fun toAdyenPayment(rentalOrderInfo: RentalOrderInfo): NavDirections =
        AdyenPaymentAction(rentalOrderInfo)

    public fun toRentalLocation(rentalContext: RentalContext): NavDirections = RentalTripAction(rentalContext)

    public fun toAccountInfoInput(inputTypes: AccountInfoTypes, finalContinueButtonTextRes: Int):
        NavDirections = AccountInfoInputAction(inputTypes, finalContinueButtonTextRes)
  }

  /**
   * The class is private, so callers see only NavDirections and cannot read the wrapped order info
   * back out.
   */
  private class AdyenPaymentAction(
    private val rentalOrderInfo: RentalOrderInfo,
  ) : NavDirections {
    override val actionId: Int = R.id.action_rental_booking_start_fragment_to_adyen_payment

    public override val arguments: Bundle get() {
      val result = Bundle()
      // The check is made on the declared class, not on the runtime instance. Parcelable is tried
      // first, so a type that implements both interfaces is stored with putParcelable under the
      // key rentalOrderInfo.
      if (Parcelable::class.java.isAssignableFrom(RentalOrderInfo::class.java)) {
        result.putParcelable("rentalOrderInfo", this.rentalOrderInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RentalOrderInfo::class.java)) {
        result.putSerializable("rentalOrderInfo", this.rentalOrderInfo as Serializable)
      } else {
        // This branch is reached only if RentalOrderInfo implements neither interface, and the
        // exception is thrown when arguments is read, not when the action is built. Enums need no
        // branch of their own because every Java enum is Serializable.
        throw UnsupportedOperationException(RentalOrderInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requiring the exact same class keeps equals symmetric and consistent with hashCode, which
      // hashes the same single field.
      if (other == null || other::class != this::class) return false

      other as AdyenPaymentAction

      if (rentalOrderInfo != other.rentalOrderInfo) return false

      return true
    }

    public override fun hashCode(): Int = rentalOrderInfo.hashCode()

    public override fun toString(): String =
        "ActionRentalBookingStartFragmentToAdyenPayment(rentalOrderInfo=$rentalOrderInfo)"
  }

  private class RentalTripAction(
    private val rentalContext: RentalContext,
  ) : NavDirections {
    override val actionId: Int = R.id.action_rental_booking_start_fragment_to_rental_trip

    public override val arguments: Bundle get() {
      val result = Bundle()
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as RentalTripAction

      if (rentalContext != other.rentalContext) return false

      return true
    }

    public override fun hashCode(): Int = rentalContext.hashCode()

    public override fun toString(): String =
        "ActionRentalBookingStartFragmentToRentalTrip(rentalContext=$rentalContext)"
  }

  private class AccountInfoInputAction(
    private val inputTypes: AccountInfoTypes,
    private val finalContinueButtonTextRes: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.action_rental_booking_start_fragment_to_account_info_input

    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(AccountInfoTypes::class.java)) {
        result.putParcelable("inputTypes", this.inputTypes as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AccountInfoTypes::class.java)) {
        result.putSerializable("inputTypes", this.inputTypes as Serializable)
      } else {
        throw UnsupportedOperationException(AccountInfoTypes::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("finalContinueButtonTextRes", this.finalContinueButtonTextRes)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as AccountInfoInputAction

      if (inputTypes != other.inputTypes) return false
      // Both fields must match, so the same input types with a different button text resource
      // count as different directions.
      if (finalContinueButtonTextRes != other.finalContinueButtonTextRes) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = inputTypes.hashCode()
      // The two hashes are combined with a multiplier of 31. For example, an inputTypes hash of 2
      // and a button text id of 5 give 31 * 2 + 5 = 67. Large values wrap around in Int arithmetic
      // without error.
      result = 31 * result + finalContinueButtonTextRes.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionRentalBookingStartFragmentToAccountInfoInput(inputTypes=$inputTypes" +
            ", finalContinueButtonTextRes=$finalContinueButtonTextRes)"
  }
}
