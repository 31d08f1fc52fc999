/*
 * Builds the three navigation actions that leave the from/to location screen, each as a private
 * data class holding its arguments. Reading the arguments property packs every value under a fixed
 * key. It picks putParcelable or putSerializable by checking at run time whether the declared
 * domain type implements Parcelable or Serializable. If the type implements neither, the exception
 * appears only when the Bundle is built, not when the factory is called, so an unsuitable model
 * type fails at navigation time rather than at construction.
 */
package nl.dralara.ui.features.locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerLocation

/**
 * Where the from/to search goes.
 */
abstract class FromToFragmentDirections private constructor() {
    companion object {
        fun actionToContacts(journeyPart: JourneyPart): NavDirections =
            ActionFromToFragmentToFromToContactsFragment(journeyPart)

        /**
         * otherLocation is optional; the nullable casts in its branch let a null pass instead of
         * failing the cast.
         */
        fun actionToMiroVan(journeyPart: JourneyPart, otherLocation: PlannerLocation?): NavDirections =
            ActionFromToFragmentToMiroVanFragment(journeyPart, otherLocation)

        fun actionToPlanner(plannerInfo: PlannerInfo): NavDirections =
            ActionFromToFragmentToPlannerFragment(plannerInfo)
    }

    /**
     * Being a data class, two of these built from equal journeyParts compare equal and share a
     * hashCode.
     */
    private data class ActionFromToFragmentToFromToContactsFragment(
        val journeyPart: JourneyPart,
    ) : NavDirections {
        override val actionId: Int = R.id.action_FromToFragment_to_FromToContactsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test is on the class JourneyPart, not on this instance, so every call takes
                // the same branch. Parcelable is tried first, so a type implementing both goes
                // through putParcelable.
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

    private data class ActionFromToFragmentToMiroVanFragment(
        val journeyPart: JourneyPart,
        val otherLocation: PlannerLocation?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_FromToFragment_to_MiroVanFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putParcelable("journeyPart", this.journeyPart as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    result.putSerializable("journeyPart", this.journeyPart as Serializable)
                } else {
                    throw UnsupportedOperationException(JourneyPart::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // PlannerLocation is checked on its own, so each argument's type picks its own put
                // method. A throw here comes after journeyPart was already put, and that partly
                // filled Bundle is then discarded.
                if (Parcelable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
                    result.putParcelable("otherLocation", this.otherLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
                    result.putSerializable("otherLocation", this.otherLocation as Serializable?)
                } else {
                    throw UnsupportedOperationException(PlannerLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionFromToFragmentToPlannerFragment(
        val plannerInfo: PlannerInfo,
    ) : NavDirections {
        override val actionId: Int = R.id.action_FromToFragment_to_PlannerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same rule for PlannerInfo: if it is Parcelable, actionToPlanner(info).arguments
                // holds the single entry plannerInfo -> info.
                if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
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
