/*
 * Builds the navigation directions that leave the via route editing screen. actionPlannerOptions
 * wraps the options in a private NavDirections class, which packs them into a Bundle under
 * "plannerOptions" as Parcelable or Serializable. actionMiroVan returns a direction with no
 * arguments.
 */
package nl.dralara.ui.features.search.route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerOptions

abstract class EditUserRouteViaFragmentDirections private constructor() {
  private class ViaEditUserRouteFragmentAction(
    private val plannerOptions: PlannerOptions
  ) : NavDirections {
    override val actionId: Int = R.id.action_editUserRouteViaFragment_to_editUserRouteFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The branch is picked from PlannerOptions' class, not the runtime object, so it never
        // varies between calls. A type that fits neither interface throws only when arguments is
        // read.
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
      if (other !is ViaEditUserRouteFragmentAction) return false
      // Only the options take part in equality and hashing, since the action id is constant for
      // this class.
      if (this.plannerOptions != other.plannerOptions) return false
      return true
    }

    override fun hashCode(): Int {
      return this.plannerOptions.hashCode()
    }

    override fun toString(): String = "ActionEditUserRouteViaFragmentToEditUserRouteFragment(plannerOptions=${this.plannerOptions})"
  }

  companion object {
    fun actionPlannerOptions(plannerOptions: PlannerOptions): NavDirections =
        ViaEditUserRouteFragmentAction(plannerOptions)

    /**
     * ActionOnlyNavDirections carries only the id R.id.action_to_editUserRouteOverview and an
     * empty argument set.
     */
    fun actionMiroVan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_editUserRouteOverview)
  }
}
