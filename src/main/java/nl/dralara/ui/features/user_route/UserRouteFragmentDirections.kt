/*
 * Builds the navigation requests of the new-route screen, mirroring the edit-route screen's pair
 * with its own action IDs: the via picker gets the planner options, and the from/to picker gets
 * the options and the journey part. Only the companion functions create them, as private data
 * classes equal by argument value. Arguments go into a fresh Bundle each time the arguments
 * property is read.
 */
package nl.dralara.ui.features.user_route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

/**
 * Where the new-route screen goes.
 */
abstract class UserRouteFragmentDirections private constructor() {
    companion object {
        /**
         * The via picker, with the route's options.
         */
        fun fromOptions(plannerOptions: PlannerOptions): NavDirections =
            ActionUserRouteFragmentToRouteViaFragment(plannerOptions)

        /**
         * The from/to picker for one end of the route.
         */
        fun fromOptionsAndJourneyPart(plannerOptions: PlannerOptions, journeyPart: JourneyPart): NavDirections =
            ActionUserRouteFragmentToFromToFragment(plannerOptions, journeyPart)
    }

    private data class ActionUserRouteFragmentToRouteViaFragment(
        val plannerOptions: PlannerOptions,
    ) : NavDirections {
        /**
         * This action has to start from the new-route screen in the navigation graph; the
         * edit-route requests use different IDs, so the two sets cannot be swapped.
         */
        override val actionId: Int = R.id.action_userRouteFragment_to_routeViaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is preferred over Serializable; if PlannerOptions is neither, reading
                // arguments throws instead of returning an empty Bundle.
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionUserRouteFragmentToFromToFragment(
        val plannerOptions: PlannerOptions,
        val journeyPart: JourneyPart,
    ) : NavDirections {
        override val actionId: Int = R.id.action_userRouteFragment_to_fromToFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The options are stored first, and a failure there throws before the journey part
                // is checked, so the destination gets both keys or navigation fails while building
                // the arguments.
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // JourneyPart goes through the same check; an enum would take the Serializable
                // branch, since Kotlin enums are serializable.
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
}
