/*
 * Builds the navigation requests of the from/to picker within route editing: one to the map picker
 * for the journey part being chosen, and one back to the edit-route screen with the updated
 * planner options. Only the companion functions create them. Each is a private data class holding
 * its one argument, which is written into a new Bundle when arguments is read.
 */
package nl.dralara.ui.features.user_route.route_locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

/**
 * Where the edited route's from/to picker goes.
 */
abstract class EditUserRouteFromToDirections private constructor() {
    companion object {
        /**
         * The map picker for this end of the route.
         */
        fun fromJourneyPart(journeyPart: JourneyPart): NavDirections =
            ActionEditUserRouteFromToFragmentToMiroVanFragment(journeyPart)

        /**
         * Back to the route with the updated options.
         */
        fun fromOptions(options: PlannerOptions): NavDirections =
            ActionEditUserRouteFromToFragmentToEditUserRouteFragment(options)
    }

    private data class ActionEditUserRouteFromToFragmentToMiroVanFragment(
        val journeyPart: JourneyPart,
    ) : NavDirections {
        override val actionId: Int = R.id.action_editUserRouteFromToFragment_to_miroVanFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The journey part is passed on so the map picker knows which end it is choosing
                // for; Parcelable is tried before Serializable.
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

    private data class ActionEditUserRouteFromToFragmentToEditUserRouteFragment(
        val options: PlannerOptions,
    ) : NavDirections {
        /**
         * Returning carries the whole options object, not just the end that changed.
         */
        override val actionId: Int = R.id.action_editUserRouteFromToFragment_to_editUserRouteFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The field is called options, but the key stays plannerOptions, the name the
                // edit-route requests also use, so renaming the field does not change what the
                // destination reads.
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
