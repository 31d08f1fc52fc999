/*
 * Builds the navigation requests that lead away from the journey detail screen. Each companion
 * factory method wraps its arguments in a private NavDirections class and returns it only as
 * NavDirections. Each such class pairs a fixed action id with a Bundle of its values, stored under
 * fixed keys. That Bundle is rebuilt on every read of arguments. The classes compare and hash by
 * value, so two requests built from equal inputs are equal. Typed values go into the Bundle as
 * Parcelable or Serializable, and the choice is made per type at runtime.
 */
package nl.dralara.ui.features.journey.detail

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerInfo
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalModality

/**
 * The constructor is private and the class is abstract, so it is never instantiated; callers only
 * use the factory methods on the companion object.
 */
public abstract class JourneyDetailDirections private constructor() {
  /**
   * Carries a provider, a map position and a modality type; the position is the only value that
   * needs the Parcelable or Serializable check.
   */
  private class FlexOvDetailAction(
    private val provider: String,
    private val location: LatLng,
    private val modalityType: String,
  ) : NavDirections {
    /**
     * A new Bundle is created on each read, so changes a caller makes to a returned Bundle do not
     * show up in later reads.
     */
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("provider", this.provider)
      // The check runs against LatLng's declared class, not the instance, so every instance takes
      // the same branch. Parcelable is tried first, so a type implementing both interfaces is
      // stored with putParcelable, and the receiver must read it back the same way.
      if(Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        bundle0.putParcelable("location", this.location as Parcelable)
      }
      else if(Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        bundle0.putSerializable("location", this.location as Serializable)
      }
      else {
        // This only fires when arguments is read, not when the action is built, so an unsupported
        // type passes construction and fails at navigation time.
        throw UnsupportedOperationException(LatLng::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      bundle0.putString("modalityType", this.modalityType)
      return bundle0
    }

    /**
     * The action id is what the navigation graph matches to choose the destination; the argument
     * keys above must match that destination's declared argument names.
     */
    override val actionId: Int = R.id.action_journeyDetailFragment_to_flexOvDetailFragment

    /**
     * Compares field by field in declaration order and stops at the first mismatch; an identical
     * reference short-circuits to true.
     */
    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is FlexOvDetailAction) {
        return false
      }
      if(this.provider != other.provider) {
        return false
      }
      if(this.location != other.location) {
        return false
      }
      return this.modalityType == other.modalityType
    }

    /**
     * Uses the usual multiply-by-31 fold in field order. If the three field hashes were 1, 2 and
     * 3, the result would be (1*31+2)*31+3 = 1026. Equal actions therefore always hash alike.
     */
    public override fun hashCode(): Int = (this.provider.hashCode() * 0x1F + this.location.hashCode()
        ) * 0x1F + this.modalityType.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToFlexOvDetailFragment(provider=${this.provider}, location=${this.location}, modalityType=${this.modalityType})"
  }

  /**
   * Carries a single PlannerInfo value, stored with the same Parcelable-then-Serializable rule as
   * the other typed arguments.
   */
  private class PlannerAction(
    private val plannerInfo: PlannerInfo,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      // The branch is fixed by PlannerInfo's class; if it implements neither interface, every read
      // of arguments throws.
      if(Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
        bundle0.putParcelable("plannerInfo", this.plannerInfo as Parcelable)
      }
      else if(Serializable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
        bundle0.putSerializable("plannerInfo", this.plannerInfo as Serializable)
      }
      else {
        throw UnsupportedOperationException(PlannerInfo::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_plannerFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is PlannerAction) {
        return false
      }
      return this.plannerInfo == other.plannerInfo
    }

    public override fun hashCode(): Int = this.plannerInfo.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToPlannerFragment(plannerInfo=${this.plannerInfo})"
  }

  /**
   * Wraps one RentalFacilitiesArguments value under the key rentalFacilitiesArguments.
   */
  private class RentalFacilitiesAction(
    private val rentalFacilitiesArguments: RentalFacilitiesArguments,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      if(Parcelable::class.java.isAssignableFrom(RentalFacilitiesArguments::class.java)) {
        bundle0.putParcelable("rentalFacilitiesArguments",
            this.rentalFacilitiesArguments as Parcelable)
      }
      else if(Serializable::class.java.isAssignableFrom(RentalFacilitiesArguments::class.java)) {
        bundle0.putSerializable("rentalFacilitiesArguments",
            this.rentalFacilitiesArguments as Serializable)
      }
      else {
        throw UnsupportedOperationException(RentalFacilitiesArguments::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_rentalFacilitiesFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is RentalFacilitiesAction) {
        return false
      }
      return this.rentalFacilitiesArguments == other.rentalFacilitiesArguments
    }

    public override fun hashCode(): Int = this.rentalFacilitiesArguments.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToRentalFacilitiesFragment(rentalFacilitiesArguments=${this.rentalFacilitiesArguments})"
  }

  /**
   * The location id is a plain String, so it is stored with putString and needs no type check.
   */
  private class StopAction(
    private val locationId: String,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("locationId", this.locationId)
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_stopFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is StopAction) {
        return false
      }
      return this.locationId == other.locationId
    }

    public override fun hashCode(): Int = this.locationId.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToStopFragment(locationId=${this.locationId})"
  }

  /**
   * The URL may be null; putString then stores the key with a null value rather than leaving it
   * out.
   */
  private class VelmeRexAction(
    private val moreInformationUrl: String?,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("moreInformationUrl", this.moreInformationUrl)
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_velmeRexFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is VelmeRexAction) {
        return false
      }
      return this.moreInformationUrl == other.moreInformationUrl
    }

    /**
     * On a nullable String this calls Kotlin's Any?.hashCode extension, which returns 0 for null,
     * so all actions without a URL hash to 0 and compare equal.
     */
    public override fun hashCode(): Int = this.moreInformationUrl.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToVelmeRexFragment(moreInformationUrl=${this.moreInformationUrl})"
  }

  /**
   * Carries only the journey id, under the key journeyId.
   */
  private class TicketingAction(
    private val journeyId: String,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("journeyId", this.journeyId)
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_ticketing

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is TicketingAction) {
        return false
      }
      return this.journeyId == other.journeyId
    }

    public override fun hashCode(): Int = this.journeyId.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToTicketing(journeyId=${this.journeyId})"
  }

  /**
   * Combines a typed timetable request with a plain cluster code; only the request goes through
   * the Parcelable or Serializable check.
   */
  private class VehiclePositionAction(
    private val timetableRequest: ApiTimetableRequest,
    private val clusterCode: String,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      if(Parcelable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
        bundle0.putParcelable("timetableRequest", this.timetableRequest as Parcelable)
      }
      else if(Serializable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
        bundle0.putSerializable("timetableRequest", this.timetableRequest as Serializable)
      }
      else {
        throw UnsupportedOperationException(ApiTimetableRequest::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      bundle0.putString("clusterCode", this.clusterCode)
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_vehiclePositionFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is VehiclePositionAction) {
        return false
      }
      if(this.timetableRequest != other.timetableRequest) {
        return false
      }
      return this.clusterCode == other.clusterCode
    }

    /**
     * Two-field fold: hash = h(timetableRequest)*31 + h(clusterCode). For example, hashes 2 and 5
     * give 67.
     */
    public override fun hashCode(): Int = this.timetableRequest.hashCode() * 0x1F +
        this.clusterCode.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToVehiclePositionFragment(timetableRequest=${this.timetableRequest}, clusterCode=${this.clusterCode})"
  }

  /**
   * Every factory method declares NavDirections as its return type, so the private action classes
   * never leak to callers. Each call builds a new instance.
   */
  public companion object factory {
    public fun disturbance(disturbanceId: String): NavDirections =
        DisturbanceDetailAction(disturbanceId)

    public fun flexOv(
      provider: String,
      location: LatLng,
      modalityType: String,
    ): NavDirections = FlexOvDetailAction(provider, location, modalityType)

    public fun journeyLeg(journeyId: String, legId: String?): NavDirections = JourneyLegAction(journeyId,
        legId)

    public fun journeyPrice(priceArgs: JourneyPriceArgs): NavDirections = JourneyPriceAction(priceArgs)

    public fun toPlanner(plannerInfo: PlannerInfo): NavDirections = PlannerAction(plannerInfo)

    public fun rentalFacilities(rentalFacilitiesArguments: RentalFacilitiesArguments): NavDirections =
        RentalFacilitiesAction(rentalFacilitiesArguments)

    public fun stop(locationId: String): NavDirections = StopAction(locationId)

    /**
     * Null is accepted here and passed straight through to the Bundle.
     */
    public fun velmeRex(moreInformationUrl: String?): NavDirections =
        VelmeRexAction(moreInformationUrl)

    public fun ticketing(journeyId: String): NavDirections = TicketingAction(journeyId)

    public fun vehiclePosition(timetableRequest: ApiTimetableRequest, clusterCode: String):
        NavDirections = VehiclePositionAction(timetableRequest, clusterCode)

    /**
     * Unlike the other factories, this one returns an action whose id names
     * journeyDetailPagerFragment as its source.
     */
    public fun quaroDor(facilityId: String, rentalModality: RentalModality): NavDirections =
        QuaroDorAction(facilityId, rentalModality)
  }

  /**
   * Carries one disturbance id String, under the key disturbanceId.
   */
  private class DisturbanceDetailAction(
    private val disturbanceId: String,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("disturbanceId", this.disturbanceId)
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_disturbanceDetailFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is DisturbanceDetailAction) {
        return false
      }
      return this.disturbanceId == other.disturbanceId
    }

    public override fun hashCode(): Int = this.disturbanceId.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToDisturbanceDetailFragment(disturbanceId=${this.disturbanceId})"
  }

  private class JourneyLegAction(
    private val journeyId: String,
    private val legId: String?,
  ) : NavDirections {
    /**
     * The order of the two puts does not matter, because Bundle values are looked up by key. A
     * null legId is stored as a null value.
     */
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("legId", this.legId)
      bundle0.putString("journeyId", this.journeyId)
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_journeyLegFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is JourneyLegAction) {
        return false
      }
      if(this.journeyId != other.journeyId) {
        return false
      }
      return this.legId == other.legId
    }

    /**
     * A null legId contributes 0. For example, journeyId "a" (String hash 97) with a null legId
     * gives 97*31 + 0 = 3007.
     */
    public override fun hashCode(): Int = this.journeyId.hashCode() * 0x1F + (this.legId?.hashCode() ?: 0)

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToJourneyLegFragment(journeyId=${this.journeyId}, legId=${this.legId})"
  }

  /**
   * Wraps the price arguments as one typed value under the key priceArgs.
   */
  private class JourneyPriceAction(
    private val priceArgs: JourneyPriceArgs,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      if(Parcelable::class.java.isAssignableFrom(JourneyPriceArgs::class.java)) {
        bundle0.putParcelable("priceArgs", this.priceArgs as Parcelable)
      }
      else if(Serializable::class.java.isAssignableFrom(JourneyPriceArgs::class.java)) {
        bundle0.putSerializable("priceArgs", this.priceArgs as Serializable)
      }
      else {
        throw UnsupportedOperationException(JourneyPriceArgs::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle0
    }

    override val actionId: Int = R.id.action_journeyDetailFragment_to_journeyPriceFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is JourneyPriceAction) {
        return false
      }
      return this.priceArgs == other.priceArgs
    }

    public override fun hashCode(): Int = this.priceArgs.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailFragmentToJourneyPriceFragment(priceArgs=${this.priceArgs})"
  }

  /**
   * Pairs a facility id String with a RentalModality value; the modality goes through the
   * typed-value check.
   */
  private class QuaroDorAction(
    private val facilityId: String,
    private val rentalModality: RentalModality,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val bundle0 = Bundle()
      bundle0.putString("facilityId", this.facilityId)
      // If RentalModality is an enum, Java enums are Serializable, so the Serializable branch
      // applies unless the type also implements Parcelable.
      if(Parcelable::class.java.isAssignableFrom(RentalModality::class.java)) {
        bundle0.putParcelable("rentalModality", this.rentalModality as Parcelable)
      }
      else if(Serializable::class.java.isAssignableFrom(RentalModality::class.java)) {
        bundle0.putSerializable("rentalModality", this.rentalModality as Serializable)
      }
      else {
        throw UnsupportedOperationException(RentalModality::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle0
    }

    override val actionId: Int =
        R.id.action_journeyDetailPagerFragment_to_quaroDorFragment

    public override fun equals(other: Any?): Boolean {
      if(this === other) {
        return true
      }
      if(other !is QuaroDorAction) {
        return false
      }
      if(this.facilityId != other.facilityId) {
        return false
      }
      return this.rentalModality == other.rentalModality
    }

    public override fun hashCode(): Int = this.facilityId.hashCode() * 0x1F + this.rentalModality.hashCode()

    public override fun toString(): String =
        "ActionJourneyDetailPagerFragmentToQuaroDorFragment(facilityId=${this.facilityId}, rentalModality=${this.rentalModality})"
  }
}
