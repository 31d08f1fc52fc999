/*
 * Builds the navigation actions that leave the route's via screen. One action carries no arguments
 * and is a plain ActionOnlyNavDirections with a fixed action id. The other wraps the planner
 * options in a private data class whose arguments Bundle is built on each read, with the options
 * under the key "plannerOptions".
 */
package nl.dralara.ui.features.user_route.route_locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerOptions

/**
 * Where the route's via picker goes.
 */
abstract class RouteViaDirections private constructor() {
    companion object {
        /**
         * The map picker for the via.
         */
        fun forLocationSelection(): NavDirections = ActionOnlyNavDirections(R.id.action_to_routeOverview)

        /**
         * Back to the route with the updated options.
         */
        fun fromOptions(options: PlannerOptions): NavDirections =
            ActionRouteViaFragmentToUserRouteFragment(options)
    }

    private data class ActionRouteViaFragmentToUserRouteFragment(
        val options: PlannerOptions,
    ) : NavDirections {
        override val actionId: Int = R.id.action_routeViaFragment_to_userRouteFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branching matches the from/to directions: it is decided by the declared
                // class, Parcelable comes before Serializable, and any other type throws when the
                // arguments are read.
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("plannerOptions", this.options as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("plannerOptions", this.options as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
