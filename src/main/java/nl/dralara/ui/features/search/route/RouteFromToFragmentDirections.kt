/*
 * Builds the navigation directions that leave the from/to route search screen.
 * actionPlannerOptions carries a PlannerOptions to the user route screen, and actionJourneyPart
 * carries a JourneyPart along the miroVan action. Each private NavDirections class holds its one
 * argument and a fixed action id, and builds a fresh Bundle each time arguments is read. The value
 * goes in as Parcelable when its class implements Parcelable, otherwise as Serializable, and any
 * other type throws UnsupportedOperationException at that read.
 */
package nl.dralara.ui.features.search.route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

/**
 * The private constructor keeps this type uninstantiable; only the companion object is used.
 */
abstract class RouteFromToFragmentDirections private constructor() {
  private class ToUserRouteFragmentAction(
    private val plannerOptions: PlannerOptions
  ) : NavDirections {
    override val actionId: Int = R.id.action_routeFromToFragment_to_userRouteFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // For example, if PlannerOptions implements Parcelable, this test is true and the Bundle
        // gets one entry, "plannerOptions". The Serializable test is then skipped even if
        // PlannerOptions implements that interface too.
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException("${PlannerOptions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // A direction of another class never matches, even with equal options, because this type
      // check runs first.
      if (other !is ToUserRouteFragmentAction) return false
      if (this.plannerOptions != other.plannerOptions) return false
      return true
    }

    override fun hashCode(): Int {
      return this.plannerOptions.hashCode()
    }

    override fun toString(): String = "ActionRouteFromToFragmentToUserRouteFragment(plannerOptions=${this.plannerOptions})"
  }

  private class ToMiroVanFragmentAction(
    private val journeyPart: JourneyPart
  ) : NavDirections {
    override val actionId: Int = R.id.action_routeFromToFragment_to_miroVanFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The JourneyPart is checked in the same order, Parcelable before Serializable, and stored
        // under "journeyPart".
        if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          result.putParcelable("journeyPart", this.journeyPart as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          result.putSerializable("journeyPart", this.journeyPart as Serializable)
        } else {
          throw UnsupportedOperationException("${JourneyPart::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToMiroVanFragmentAction) return false
      if (this.journeyPart != other.journeyPart) return false
      return true
    }

    override fun hashCode(): Int {
      // Matches equals, which compares only journeyPart.
      return this.journeyPart.hashCode()
    }

    override fun toString(): String = "ActionRouteFromToFragmentToMiroVanFragment(journeyPart=${this.journeyPart})"
  }

  companion object {
    fun actionPlannerOptions(plannerOptions: PlannerOptions): NavDirections =
        ToUserRouteFragmentAction(plannerOptions)

    fun actionJourneyPart(journeyPart: JourneyPart): NavDirections =
        ToMiroVanFragmentAction(journeyPart)
  }
}
