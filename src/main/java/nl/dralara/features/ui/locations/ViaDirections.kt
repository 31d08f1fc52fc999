/*
 * Builds the navigation actions that leave the via search. One goes to the planner and carries a
 * PlannerInfo. The other goes to the via contacts and carries PlannerOptions. Callers get them
 * only through the two companion functions, which wrap the values in private data classes. The
 * navigation controller then reads actionId and arguments from the returned NavDirections, and
 * each read of arguments builds a new Bundle.
 */
package nl.dralara.features.ui.locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions

/**
 * Where this copy of the via search goes: the planner with the via set, or the contacts.
 */
abstract class ViaDirections private constructor() {
    /**
     * The private constructor leaves these functions as the only way to get an action. Both pass
     * transitionName through unchanged, and null is allowed.
     */
    companion object {
        fun toPlanner(plannerInfo: PlannerInfo, transitionName: String?): NavDirections =
            ActionToPlanner(plannerInfo, transitionName)

        fun toContacts(options: PlannerOptions, transitionName: String?): NavDirections =
            ActionViaFragmentToViaContactsFragment(options, transitionName)
    }

    /**
     * As a data class, two actions with equal PlannerInfo and transitionName compare equal and
     * hash alike.
     */
    private data class ActionToPlanner(
        val plannerInfo: PlannerInfo,
        val transitionName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_planner

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends only on PlannerInfo's declared class, never on the value, so
                // every read takes the same branch. If the class implements neither interface,
                // reading arguments throws UnsupportedOperationException; creating the action does
                // not.
                if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    result.putParcelable("plannerInfo", this.plannerInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    result.putSerializable("plannerInfo", this.plannerInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null transitionName is still written, with null as the value under the key.
                result.putString("transitionName", this.transitionName)
                return result
            }
    }

    private data class ActionViaFragmentToViaContactsFragment(
        val options: PlannerOptions,
        val transitionName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_viaFragment_to_viaContactsFragment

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
                result.putString("transitionName", this.transitionName)
                return result
            }
    }
}
