/*
 * Creates the NavDirections that leave the user-route screen: a from/to action with planner
 * options and journey part, a via action with planner options only, and an argument-less action to
 * the route start screen. Callers get them from the companion factories and pass them to
 * navigation, which reads actionId and arguments. The two private actions compare and hash by
 * their constructor arguments, so equal inputs give equal directions.
 */
package nl.dralara.ui.features.home.edit.route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

abstract class UserRouteDirections {
  private class UserRouteToFromToAction(
    private val plannerOptions: PlannerOptions,
    private val journeyPart: JourneyPart,
  ) : NavDirections {

    override val actionId: Int = R.id.action_userRouteFragment_to_fromToFragment

    /**
     * A new Bundle is filled on each read, under the keys plannerOptions and journeyPart, which
     * the destination must read back under the same names. The put method depends on the declared
     * class: Parcelable is tried first, then Serializable, and a class with neither makes this
     * getter throw UnsupportedOperationException.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException(
              PlannerOptions::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          result.putParcelable("journeyPart", journeyPart as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          result.putSerializable("journeyPart", journeyPart as Serializable)
        } else {
          throw UnsupportedOperationException(
              JourneyPart::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The this::class comparison rejects subclasses and other action types, which keeps equals
      // symmetric.
      if (other == null || this::class != other::class) return false

      other as UserRouteToFromToAction

      if (plannerOptions != other.plannerOptions) return false
      if (journeyPart != other.journeyPart) return false

      return true
    }

    override fun hashCode(): Int {
      // For hashes 3 and 4 this gives 31 * 3 + 4 = 97; on large values the Int multiplication
      // wraps around, which is harmless for a hash.
      var result = plannerOptions.hashCode()
      result = 31 * result + journeyPart.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionUserRouteFragmentToFromToFragment(plannerOptions=$plannerOptions, journeyPart=$journeyPart)"
    }
  }

  private class UserRouteViaAction(private val plannerOptions: PlannerOptions) : NavDirections {

    override val actionId: Int = R.id.action_userRouteFragment_to_routeViaFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException(
              PlannerOptions::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as UserRouteViaAction

      if (plannerOptions != other.plannerOptions) return false

      return true
    }

    override fun hashCode(): Int {
      // The hash is the options' own hash, since that is the only field compared in equals.
      return plannerOptions.hashCode()
    }

    override fun toString(): String {
      return "ActionUserRouteFragmentToRouteViaFragment(plannerOptions=$plannerOptions)"
    }
  }

  companion object {
    fun actionToLocations(plannerOptions: PlannerOptions, journeyPart: JourneyPart): NavDirections =
        UserRouteToFromToAction(plannerOptions, journeyPart)

    /**
     * No arguments are needed, so the library's ActionOnlyNavDirections is used in place of a
     * private class, and its arguments Bundle is empty.
     */
    fun actionToCompletion(): NavDirections = ActionOnlyNavDirections(R.id.action_userRouteFragment_to_routeStartFragment)

    fun actionToRouteOptions(plannerOptions: PlannerOptions): NavDirections =
        UserRouteViaAction(plannerOptions)
  }
}
