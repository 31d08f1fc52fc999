/*
 * Builds the one navigation action from the contacts back to the from/to search. It carries the
 * planner options, the journey part and an optional transition name. build is the only entry
 * point. It wraps the values in a private data class whose arguments getter packs them into a new
 * Bundle under the keys plannerOptions, journeyPart and transitionName.
 */
package nl.dralara.features.ui.locations.contacts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

/**
 * Back from the contacts to the from/to search, with the picked address in the options.
 */
abstract class FromToDirections private constructor() {
    companion object {
        fun build(options: PlannerOptions, part: JourneyPart, transitionName: String?): NavDirections =
            ActionToFromTo(options, part, transitionName)
    }

    /**
     * Equality and hash code come from all three fields.
     */
    private data class ActionToFromTo(
        val options: PlannerOptions,
        val part: JourneyPart,
        val transitionName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_from_to

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Options are packed before the part. If PlannerOptions implements neither
                // Parcelable nor Serializable, the getter throws here and the journey part is
                // never checked.
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putParcelable("plannerOptions", this.options as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
                    result.putSerializable("plannerOptions", this.options as Serializable)
                } else {
                    throw UnsupportedOperationException(PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same check is made for JourneyPart. The choice follows its declared class,
                // so it is the same on every call.
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putParcelable("journeyPart", this.part as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putSerializable("journeyPart", this.part as Serializable)
                } else {
                    throw UnsupportedOperationException(JourneyPart::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("transitionName", this.transitionName)
                return result
            }
    }
}
