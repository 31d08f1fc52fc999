/*
 * Builds the navigation directions that leave the home screen. Each companion factory wraps its
 * values in a private data class that implements NavDirections and pairs a fixed action id with an
 * arguments Bundle. That Bundle is rebuilt on every read of arguments. Each object value is stored
 * as Parcelable if its declared type implements it, else as Serializable, else the getter throws
 * UnsupportedOperationException. Bundle keys equal the constructor parameter names, so the
 * receiving screen must read those exact keys.
 */
package nl.dralara.ui.features.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.Calamity
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.features.journey.detail.JourneySource

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class HomeFragmentDirections private constructor() {
  /**
   * Being a data class, two directions built from equal values compare equal and share a hashCode.
   */
  private data class ActionToCalamityDetail(
    val calamity: Calamity
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_calamity_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check runs against the declared class Calamity, not the runtime class of the value. A
      // subclass that implements Parcelable still takes the Serializable or throwing branch when
      // Calamity itself does not.
      if (Parcelable::class.java.isAssignableFrom(Calamity::class.java)) {
        result.putParcelable("calamity", this.calamity as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Calamity::class.java)) {
        result.putSerializable("calamity", this.calamity as Serializable)
      } else {
        // This throw happens only when arguments is read, not when actionToCalamityDetail creates
        // the direction.
        throw UnsupportedOperationException(Calamity::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This direction carries four values: three object types, each checked on its own, and
   * selectedJourneyId as a plain string.
   */
  private data class ActionToJourneyDetail(
    val journeyIds: JourneyIds,
    val plannerOptions: PlannerOptions,
    val selectedJourneyId: String,
    val journeySource: JourneySource
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_journey_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(JourneyIds::class.java)) {
        result.putParcelable("journeyIds", this.journeyIds as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(JourneyIds::class.java)) {
        result.putSerializable("journeyIds", this.journeyIds as Serializable)
      } else {
        throw UnsupportedOperationException(JourneyIds::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Each argument's check is independent. If PlannerOptions fails after journeyIds was already
      // stored, the exception discards the partly filled Bundle.
      if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
        result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
        result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
      } else {
        throw UnsupportedOperationException(PlannerOptions::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A String needs no type check because Bundle stores it directly.
      result.putString("selectedJourneyId", this.selectedJourneyId)
      if (Parcelable::class.java.isAssignableFrom(JourneySource::class.java)) {
        result.putParcelable("journeySource", this.journeySource as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(JourneySource::class.java)) {
        result.putSerializable("journeySource", this.journeySource as Serializable)
      } else {
        throw UnsupportedOperationException(JourneySource::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionToFromTo(
    val plannerOptions: PlannerOptions,
    val journeyPart: JourneyPart
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_from_to

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key "plannerOptions" is the same here as in the journey detail direction, so both
      // destinations can read it the same way.
      if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
        result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
        result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
      } else {
        throw UnsupportedOperationException(PlannerOptions::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
        result.putParcelable("journeyPart", this.journeyPart as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
        result.putSerializable("journeyPart", this.journeyPart as Serializable)
      } else {
        throw UnsupportedOperationException(JourneyPart::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionToPlanner(
    val plannerInfo: PlannerInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_planner

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
        result.putParcelable("plannerInfo", this.plannerInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
        result.putSerializable("plannerInfo", this.plannerInfo as Serializable)
      } else {
        throw UnsupportedOperationException(PlannerInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionToStopDetails(
    val locationId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_stop_details

    /**
     * Only one plain string goes in, so this getter has no branch that can throw.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("locationId", this.locationId)
      return result
    }
  }

  private data class ActionToTicketOrderStatus(
    val orderId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_ticket_order_status

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      return result
    }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, and its arguments are an empty Bundle.
     */
    fun actionToEmpty(): NavDirections = ActionOnlyNavDirections(R.id.action_to_empty)

    /**
     * Each factory only constructs the object. No Bundle is built and no type check runs until a
     * caller reads arguments.
     */
    fun actionToPlanner(plannerInfo: PlannerInfo): NavDirections = ActionToPlanner(plannerInfo)

    fun actionToJourneyDetail(
      journeyIds: JourneyIds,
      plannerOptions: PlannerOptions,
      selectedJourneyId: String,
      journeySource: JourneySource,
    ): NavDirections =
        ActionToJourneyDetail(journeyIds, plannerOptions, selectedJourneyId, journeySource)

    fun actionToFromTo(plannerOptions: PlannerOptions, journeyPart: JourneyPart): NavDirections =
        ActionToFromTo(plannerOptions, journeyPart)

    fun actionToStopDetails(locationId: String): NavDirections = ActionToStopDetails(locationId)

    fun actionToTicketOrderStatus(orderId: String): NavDirections = ActionToTicketOrderStatus(orderId)

    fun actionToCalamityDetail(calamity: Calamity): NavDirections = ActionToCalamityDetail(calamity)
  }
}
