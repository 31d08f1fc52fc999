/*
 * Creates the NavDirections that leave the edit-user-route screen, each carrying its arguments in
 * a Bundle under fixed keys. A caller takes an action from a companion factory and hands it to
 * navigation, which reads actionId and arguments. The from/to action packs both plannerOptions and
 * journeyPart, while the via action packs only plannerOptions. Each action acts as a value: equals
 * and hashCode compare the constructor arguments, so two actions built from equal inputs are
 * interchangeable.
 */
package nl.dralara.ui.features.home.edit.route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

/**
 * Builds the two navigations out of the edit-user-route screen. The action classes are private, so
 * callers only get NavDirections from actionToLocations and actionToEditOptions.
 */
abstract class EditUserRouteDirections {
  /**
   * Carries the planner options and the journey part being edited to the from/to location screen;
   * both are non-null.
   */
  private class EditUserRouteToFromToAction(
    private val plannerOptions: PlannerOptions,
    private val journeyPart: JourneyPart,
  ) : NavDirections {

    override val actionId: Int = R.id.action_editUserRouteFragment_to_editUserRouteFromToFragment

    /**
     * Builds a fresh Bundle on every read. The type check runs on the declared class, not on the
     * runtime object, so the Parcelable branch wins whenever the class implements Parcelable and
     * Serializable is only the fallback. A class with neither makes this getter throw on first
     * read, not when the action is built.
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
      // Comparing exact classes means this action never equals another NavDirections, even one
      // with the same arguments.
      if (other == null || this::class != other::class) return false

      other as EditUserRouteToFromToAction

      if (plannerOptions != other.plannerOptions) return false
      if (journeyPart != other.journeyPart) return false

      return true
    }

    override fun hashCode(): Int {
      // With a plannerOptions hash of 2 and a journeyPart hash of 5 the result is 31 * 2 + 5 = 67,
      // while swapped values give 31 * 5 + 2 = 157, so field order matters.
      var result = plannerOptions.hashCode()
      result = 31 * result + journeyPart.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionEditUserRouteFragmentToEditUserRouteFromToFragment(plannerOptions=$plannerOptions, journeyPart=$journeyPart)"
    }
  }

  /**
   * Same pattern as the from/to action but with only plannerOptions, sent to the via screen.
   */
  private class EditUserRouteViaAction(private val plannerOptions: PlannerOptions) : NavDirections {

    override val actionId: Int = R.id.action_editUserRouteFragment_to_editUserRouteViaFragment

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

      other as EditUserRouteViaAction

      if (plannerOptions != other.plannerOptions) return false

      return true
    }

    override fun hashCode(): Int {
      return plannerOptions.hashCode()
    }

    override fun toString(): String {
      return "ActionEditUserRouteFragmentToEditUserRouteViaFragment(plannerOptions=$plannerOptions)"
    }
  }

  companion object {
    /**
     * Both factories return the NavDirections interface, so callers never see the private classes.
     */
    fun actionToLocations(plannerOptions: PlannerOptions, journeyPart: JourneyPart): NavDirections =
        EditUserRouteToFromToAction(plannerOptions, journeyPart)

    fun actionToEditOptions(plannerOptions: PlannerOptions): NavDirections =
        EditUserRouteViaAction(plannerOptions)
  }
}
