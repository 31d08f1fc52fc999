/*
 * Builds NavDirections for the two actions that leave the from/to screen: to the planner, carrying
 * PlannerInfo and a transition name, and to the contacts screen, carrying planner options, the
 * journey part and a transition name. The factory functions return the NavDirections interface, so
 * callers never see the private action classes. Each action packs its values into a fresh Bundle
 * whenever arguments is read, choosing putParcelable or putSerializable by checking at run time
 * which interface the argument's type implements.
 */
package nl.dralara.features.ui.locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions

/**
 * Where this copy of the from/to search goes: the planner, or the contacts; on the actions its primary copy (search/from_to_via) uses.
 */
abstract class FromToDirections private constructor() {
    companion object {
        /**
         * A null transitionName is passed on as it is; it is still written into the bundle.
         */
        fun toPlanner(plannerInfo: PlannerInfo, transitionName: String?): NavDirections =
            ActionFromToFragmentToPlannerFragment(plannerInfo, transitionName)

        fun toContacts(options: PlannerOptions, part: JourneyPart, transitionName: String?): NavDirections =
            ActionFromToFragmentToFromToContactsFragment(options, part, transitionName)
    }

    /**
     * As a data class, two actions with equal arguments are equal.
     */
    private data class ActionFromToFragmentToPlannerFragment(
        val plannerInfo: PlannerInfo,
        val transitionName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_FromToFragment_to_PlannerFragment

        /**
         * A new Bundle is built on every read, so changes to a returned Bundle do not carry into
         * the next read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both is stored as
                // Parcelable. If it implements neither, the exception is thrown when arguments is
                // read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    result.putParcelable("plannerInfo", this.plannerInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    result.putSerializable("plannerInfo", this.plannerInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // putString stores a null value under the key as well, so "transitionName" is
                // always present in the bundle.
                result.putString("transitionName", this.transitionName)
                return result
            }
    }

    private data class ActionFromToFragmentToFromToContactsFragment(
        val options: PlannerOptions,
        val part: JourneyPart,
        val transitionName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_FromToFragment_to_FromToContactsFragment

        /**
         * Each object argument is checked separately: "options" and "part" each get their own
         * Parcelable-or-Serializable choice.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("options", this.options as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("options", this.options as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // If PlannerOptions passed its check but JourneyPart implements neither interface,
                // the exception comes here and the half-filled bundle is never returned.
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putParcelable("part", this.part as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putSerializable("part", this.part as Serializable)
                } else {
                    throw UnsupportedOperationException(JourneyPart::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The keys are the parameter names: "options", "part" and "transitionName".
                result.putString("transitionName", this.transitionName)
                return result
            }
    }
}
