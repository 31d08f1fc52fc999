/*
 * Builds the navigation directions that lead away from the rental facilities screen, returning
 * each one as a NavDirections with an action resource id and an argument Bundle. Two routes carry
 * no data and use ActionOnlyNavDirections. The other three wrap their values in private action
 * classes that build a new Bundle on every read of arguments. Object values go in as Parcelable or
 * Serializable depending on their declared class, and a String goes in directly. An unsupported
 * type raises UnsupportedOperationException only at that read. Each action class compares and
 * hashes all of its fields.
 */
package nl.dralara.ui.features.rental.main.facilities

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.rental.domain.MapArguments
import nl.dralara.ui.features.rental.domain.RentalModality
import nl.dralara.ui.features.rental.domain.RentalOrderFacility
import nl.dralara.ui.features.rental.main.booking.RentalBookingStartArguments

/**
 * This class cannot be instantiated, so only the companion functions are used.
 */
abstract class RentalFacilitiesFragmentDirections private constructor() {
  public companion object {
    /**
     * Both values end up in one Bundle, under the keys mapArguments and rentalFacility.
     */
    public fun actionToHandInLocations(mapArguments: MapArguments, rentalFacility:
        RentalOrderFacility): NavDirections = RentalHandInLocationsAction(mapArguments, rentalFacility)

    /**
     * This returns QuaroDorAction, whose action id is the rental detail fragment action, with the
     * facility id and modality as arguments.
     */
    public fun actionToRentalInfo(facilityId: String, rentalModality: RentalModality): NavDirections =
        QuaroDorAction(facilityId, rentalModality)

    /**
     * The route carries no arguments, and the target is whatever that action id is bound to in the
     * navigation graph.
     */
    public fun actionToContactsSearch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rental_facilities_fragment_to_facilities_step_one)

    public fun actionToRentalBooking(rentalBookingStartArguments: RentalBookingStartArguments):
        NavDirections = RentalBookingStartAction(rentalBookingStartArguments)

    public fun actionToSupportFaq(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rental_facilities_fragment_to_facilities_step_two)
  }

  private class RentalHandInLocationsAction(
    private val mapArguments: MapArguments,
    private val rentalFacility: RentalOrderFacility,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_rental_facilities_fragment_to_rental_hand_in_locations_fragment


    /**
     * Each value is checked separately, in order. If MapArguments fails, the exception is thrown
     * before rentalFacility is looked at, and no Bundle is returned.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MapArguments::class.java)) {
        result.putParcelable("mapArguments", this.mapArguments as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MapArguments::class.java)) {
        result.putSerializable("mapArguments", this.mapArguments as Serializable)
      } else {
        throw UnsupportedOperationException(MapArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The same Parcelable-first rule applies here, so a type that implements both interfaces is
      // stored with putParcelable.
      if (Parcelable::class.java.isAssignableFrom(RentalOrderFacility::class.java)) {
        result.putParcelable("rentalFacility", this.rentalFacility as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RentalOrderFacility::class.java)) {
        result.putSerializable("rentalFacility", this.rentalFacility as Serializable)
      } else {
        throw UnsupportedOperationException(RentalOrderFacility::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as RentalHandInLocationsAction

      if (mapArguments != other.mapArguments) return false
      if (rentalFacility != other.rentalFacility) return false

      return true
    }

    /**
     * The two field hashes are combined with 31. For example, hashes of 1 and 4 give 31 * 1 + 4 =
     * 35.
     */
    public override fun hashCode(): Int {
      var result = mapArguments.hashCode()
      result = 31 * result + rentalFacility.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionRentalFacilitiesFragmentToRentalHandInLocationsFragment(mapArguments=$mapArguments" +
        ", rentalFacility=$rentalFacility)"
  }

  private class QuaroDorAction(
    private val facilityId: String,
    private val rentalModality: RentalModality,
  ) : NavDirections {
    override val actionId: Int = R.id.action_rental_facilities_fragment_to_rental_detail_fragment

    public override val arguments: Bundle get() {
      val result = Bundle()
      // facilityId is a non-null String, so it is stored directly with putString under the key
      // facilityId, without any interface check.
      result.putString("facilityId", this.facilityId)
      // Every Java enum implements Serializable, so an enum RentalModality would take the
      // putSerializable branch rather than reaching the throw.
      if (Parcelable::class.java.isAssignableFrom(RentalModality::class.java)) {
        result.putParcelable("rentalModality", this.rentalModality as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RentalModality::class.java)) {
        result.putSerializable("rentalModality", this.rentalModality as Serializable)
      } else {
        throw UnsupportedOperationException(RentalModality::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Matching on the exact class keeps equals symmetric and consistent with the hashCode below.
      if (other == null || other::class != this::class) return false

      other as QuaroDorAction

      if (facilityId != other.facilityId) return false
      if (rentalModality != other.rentalModality) return false

      return true
    }

    public override fun hashCode(): Int {
      // String.hashCode depends on content, so two actions with equal facility ids and equal
      // modalities produce the same hash.
      var result = facilityId.hashCode()
      result = 31 * result + rentalModality.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionRentalFacilitiesFragmentToQuaroDorFragment(facilityId=$facilityId" +
        ", rentalModality=$rentalModality)"
  }

  private class RentalBookingStartAction(
    private val rentalBookingStartArguments: RentalBookingStartArguments,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_rental_facilities_fragment_to_rental_booking_start_fragment


    public override val arguments: Bundle get() {
      val result = Bundle()
      // Only one value is stored: the whole booking start setup travels as a single argument under
      // the key rentalBookingStartArguments.
      if (Parcelable::class.java.isAssignableFrom(RentalBookingStartArguments::class.java)) {
        result.putParcelable("rentalBookingStartArguments", this.rentalBookingStartArguments as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RentalBookingStartArguments::class.java)) {
        result.putSerializable("rentalBookingStartArguments", this.rentalBookingStartArguments as
            Serializable)
      } else {
        // The exception is thrown when the arguments are read, so building the action succeeds
        // even when the type cannot be stored.
        throw UnsupportedOperationException(RentalBookingStartArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as RentalBookingStartAction

      if (rentalBookingStartArguments != other.rentalBookingStartArguments) return false

      return true
    }

    /**
     * The hash comes from the single wrapped value, matching equals, which compares only that
     * field.
     */
    public override fun hashCode(): Int = rentalBookingStartArguments.hashCode()

    /**
     * The output is only for display, and equals and hashCode do not use it.
     */
    public override fun toString(): String =
        "ActionRentalFacilitiesFragmentToRentalBookingStart(rentalBookingStartArguments=$rentalBookingStartArguments)"
  }
}
