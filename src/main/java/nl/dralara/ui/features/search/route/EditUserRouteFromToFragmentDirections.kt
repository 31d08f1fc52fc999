/*
 * Builds the navigation directions that leave the from/to route editing screen.
 * actionPlannerOptions carries a PlannerOptions to the route editing screen, and actionJourneyPart
 * carries a JourneyPart along the miroVan action. Each factory wraps its argument in a private
 * NavDirections class that pairs a fixed action id with a Bundle. That Bundle is rebuilt on every
 * read of arguments, so a payload type that is neither Parcelable nor Serializable fails only when
 * the arguments are read, not when the direction is built.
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
 * Being abstract with a private constructor, the class is never instantiated; callers use only the
 * companion factories.
 */
abstract class EditUserRouteFromToFragmentDirections private constructor() {
  private class ToEditUserRouteFragmentAction(
    private val plannerOptions: PlannerOptions
  ) : NavDirections {
    override val actionId: Int = R.id.action_editUserRouteFromToFragment_to_editUserRouteFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch. A type implementing both interfaces is stored as Parcelable because that check
        // comes first.
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          // Whatever reads this Bundle must use the same "plannerOptions" key string.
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
      if (other !is ToEditUserRouteFragmentAction) return false
      // Equality depends only on the carried options, because actionId is the same for every
      // instance of this class. Two actions built from equal options are therefore equal and give
      // the same hashCode below.
      if (this.plannerOptions != other.plannerOptions) return false
      return true
    }

    override fun hashCode(): Int {
      return this.plannerOptions.hashCode()
    }

    override fun toString(): String = "ActionEditUserRouteFromToFragmentToEditUserRouteFragment(plannerOptions=${this.plannerOptions})"
  }

  private class ToMiroVanFragmentAction(
    private val journeyPart: JourneyPart
  ) : NavDirections {
    override val actionId: Int = R.id.action_editUserRouteFromToFragment_to_miroVanFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          // The value is stored under the "journeyPart" key, using the same
          // Parcelable-then-Serializable order as above.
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
      return this.journeyPart.hashCode()
    }

    override fun toString(): String = "ActionEditUserRouteFromToFragmentToMiroVanFragment(journeyPart=${this.journeyPart})"
  }

  companion object {
    fun actionPlannerOptions(plannerOptions: PlannerOptions): NavDirections =
        ToEditUserRouteFragmentAction(plannerOptions)

    /**
     * Returns a new direction on each call; nothing is cached or shared between calls.
     */
    fun actionJourneyPart(journeyPart: JourneyPart): NavDirections =
        ToMiroVanFragmentAction(journeyPart)
  }
}
