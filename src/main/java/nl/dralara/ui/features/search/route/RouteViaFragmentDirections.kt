/*
 * Builds the navigation directions that leave the via route search screen. actionPlannerOptions
 * wraps the options in a private NavDirections class, which puts them into a Bundle under
 * "plannerOptions" as Parcelable or Serializable. actionMiroVan returns an argument-free direction
 * to R.id.action_to_routeOverview.
 */
package nl.dralara.ui.features.search.route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerOptions

abstract class RouteViaFragmentDirections private constructor() {
  private class ViaToUserRouteFragmentAction(
    private val plannerOptions: PlannerOptions
  ) : NavDirections {
    override val actionId: Int = R.id.action_routeViaFragment_to_userRouteFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check uses PlannerOptions' class, so the storage branch is fixed for all instances.
        // A type that is neither Parcelable nor Serializable throws only when arguments is read.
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
      if (other !is ViaToUserRouteFragmentAction) return false
      // Equality and hashCode depend only on the options, because actionId is constant for this
      // class.
      if (this.plannerOptions != other.plannerOptions) return false
      return true
    }

    override fun hashCode(): Int {
      return this.plannerOptions.hashCode()
    }

    override fun toString(): String = "ActionRouteViaFragmentToUserRouteFragment(plannerOptions=${this.plannerOptions})"
  }

  companion object {
    /**
     * No Bundle is built here; the direction holds just the action id.
     */
    fun actionMiroVan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_routeOverview)

    fun actionPlannerOptions(plannerOptions: PlannerOptions): NavDirections =
        ViaToUserRouteFragmentAction(plannerOptions)
  }
}
