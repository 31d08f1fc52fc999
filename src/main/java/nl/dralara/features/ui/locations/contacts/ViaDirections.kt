/*
 * Builds the action from the via contacts back to the via search, carrying the planner options and
 * an optional transition name under the keys options and transitionName. build is the only way to
 * get it, since the outer class cannot be instantiated.
 */
package nl.dralara.features.ui.locations.contacts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerOptions

/**
 * Back from the contacts to the via search, with the picked address as the via.
 */
abstract class ViaDirections private constructor() {
    companion object {
        fun build(options: PlannerOptions, transitionName: String?): NavDirections =
            ActionViaContactsFragmentToViaFragment(options, transitionName)
    }

    private data class ActionViaContactsFragmentToViaFragment(
        val options: PlannerOptions,
        val transitionName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_viaContactsFragment_to_viaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Chosen by PlannerOptions' declared class. Parcelable wins when the class
                // implements both interfaces; with neither, every read of arguments throws.
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("options", this.options as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("options", this.options as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Written even when transitionName is null.
                result.putString("transitionName", this.transitionName)
                return result
            }
    }
}
