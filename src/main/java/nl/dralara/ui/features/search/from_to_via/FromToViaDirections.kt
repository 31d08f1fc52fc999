/*
 * Builds the navigation actions that leave the from/to screen. Each private action class pairs a
 * fixed destination id with a Bundle built on demand from its constructor values. The companion
 * factories are the only way callers get these actions, and they return them typed as plain
 * NavDirections. The argument getters choose putParcelable or putSerializable at run time by
 * checking which interface the argument's declared class implements. The Bundle keys
 * "journeyPart", "plannerInfo" and "otherLocation" must match the names the destination screens
 * read back.
 */
package nl.dralara.ui.features.search.from_to_via

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerLocation

/**
 * The private constructor plus abstract means this class is never instantiated and serves only as
 * a holder for the companion factories.
 */
abstract class FromToViaDirections private constructor() {
    /**
     * Carries only the journey part to the contacts destination.
     */
    private data class ActionFromToFragmentToFromToContactsFragment(
        val journeyPart: JourneyPart,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_FromToFragment_to_FromToContactsFragment

        override val arguments: Bundle
            @SuppressWarnings("CyclomaticComplexMethod")
            get() {
                // A fresh Bundle is built on every read of arguments, so two reads never share one
                // instance.
                val result = Bundle()
                // Parcelable is checked before Serializable, so a class implementing both is
                // stored as Parcelable. A class implementing neither makes this getter throw
                // instead of returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putParcelable("journeyPart", this.journeyPart as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putSerializable("journeyPart", this.journeyPart as Serializable?)
                } else
                    throw UnsupportedOperationException(JourneyPart::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                return result
            }
    }

    private data class ActionFromToFragmentToPlannerFragment(
        val plannerInfo: PlannerInfo,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_FromToFragment_to_PlannerFragment

        override val arguments: Bundle
            @SuppressWarnings("CyclomaticComplexMethod")
            get() {
                val result = Bundle()
                // Uses the same order of checks as the journey part, with PlannerInfo stored under
                // the key "plannerInfo".
                if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    result.putParcelable("plannerInfo", this.plannerInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
                    result.putSerializable("plannerInfo", this.plannerInfo as Serializable?)
                } else
                    throw UnsupportedOperationException(PlannerInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                return result
            }
    }

    /**
     * Both values travel together. When otherLocation is null the cast yields null, so the Bundle
     * holds a null entry under its key.
     */
    private data class ActionFromToFragmentToMiroVanFragment(
        val journeyPart: JourneyPart,
        val `otherLocation`: PlannerLocation?,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_FromToFragment_to_MiroVanFragment

        override val arguments: Bundle
            @SuppressWarnings("CyclomaticComplexMethod")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putParcelable("journeyPart", this.journeyPart as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putSerializable("journeyPart", this.journeyPart as Serializable?)
                } else
                    throw UnsupportedOperationException(JourneyPart::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                // Unlike journeyPart, a PlannerLocation that is neither Parcelable nor
                // Serializable does not throw here. The else branch adds nothing, so the Bundle
                // then has no "otherLocation" entry.
                if (Parcelable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
                    result.putParcelable("otherLocation", this.otherLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
                    result.putSerializable("otherLocation", this.otherLocation as Serializable?)
                } else
                    Unit
                return result
            }
    }

    /**
     * Callers see only the action id and the argument Bundle, never the private action types.
     */
    companion object {
        fun toContacts(journeyPart: JourneyPart): NavDirections =
            ActionFromToFragmentToFromToContactsFragment(journeyPart)

        fun toPlan(plannerInfo: PlannerInfo): NavDirections =
            ActionFromToFragmentToPlannerFragment(plannerInfo)

        fun toLocation(journeyPart: JourneyPart, otherLocation: PlannerLocation?):
            NavDirections = ActionFromToFragmentToMiroVanFragment(journeyPart, otherLocation)
    }
}
