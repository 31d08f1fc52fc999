/*
 * Builds the two actions that leave the saved journeys. forJourney goes to a journey's detail with
 * its ids, planner options, source, selected id and a shortId flag. forPlan goes to the planner
 * with a PlannerInfo. Each wraps its values in a private data class whose arguments getter packs
 * them into a new Bundle, checking for every object value whether its class is Parcelable or
 * Serializable. The navigation controller reads the action id and that Bundle when the action is
 * followed.
 */
package nl.dralara.pelvirio.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.features.journey.detail.JourneySource
import nl.dralara.ui.models.JourneyIds

/**
 * Where this copy of the saved journeys goes: a saved journey's detail, or the planner to plan it again; on the actions of its primary copy (ui/features/pelvirio).
 */
abstract class JourneyDirections private constructor() {
    companion object {
        /**
         * All five values are non-null. selectedJourneyId is a String and shortId a Boolean, so
         * neither goes through the interface check.
         */
        fun forJourney(journeyIds: JourneyIds, plannerOptions: PlannerOptions, journeySource: JourneySource, selectedJourneyId: String, shortId: Boolean): NavDirections =
            ActionSavedJourneysFragmentToDetailFragment(journeyIds, plannerOptions, journeySource, selectedJourneyId, shortId)

        fun forPlan(plannerInfo: PlannerInfo): NavDirections =
            ActionSavedJourneysFragmentToPlannerFragment(plannerInfo)
    }

    /**
     * As a data class, two detail actions with equal values in all five fields compare equal.
     */
    private data class ActionSavedJourneysFragmentToDetailFragment(
        val journeyIds: JourneyIds,
        val plannerOptions: PlannerOptions,
        val journeySource: JourneySource,
        val selectedJourneyId: String,
        val shortId: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_savedJourneysFragment_to_detailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Values are packed in field order. The first type that implements neither
                // interface makes the getter throw, and the later values are never checked.
                if (Parcelable::class.java.isAssignableFrom(JourneyIds::class.java)) {
                    result.putParcelable("journeyIds", this.journeyIds as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JourneyIds::class.java)) {
                    result.putSerializable("journeyIds", this.journeyIds as Serializable)
                } else {
                    throw UnsupportedOperationException(JourneyIds::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // JourneySource goes through the same check. Any enum class implements
                // Serializable, so an enum would take the second branch unless it also implements
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(JourneySource::class.java)) {
                    result.putParcelable("journeySource", this.journeySource as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JourneySource::class.java)) {
                    result.putSerializable("journeySource", this.journeySource as Serializable)
                } else {
                    throw UnsupportedOperationException(JourneySource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // String and primitive values go straight into the Bundle; shortId is stored as a
                // boolean.
                result.putString("selectedJourneyId", this.selectedJourneyId)
                result.putBoolean("shortId", this.shortId)
                return result
            }
    }

    /**
     * Carries only the PlannerInfo; unlike the detail action, it takes no other values.
     */
    private data class ActionSavedJourneysFragmentToPlannerFragment(
        val plannerInfo: PlannerInfo,
    ) : NavDirections {
        override val actionId: Int = R.id.action_savedJourneysFragment_to_plannerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    // Chosen by PlannerInfo's declared class, so every read takes the same branch.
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
}
