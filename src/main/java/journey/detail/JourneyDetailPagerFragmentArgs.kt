/*
 * Rebuilds the journey detail pager's navigation arguments from an Android Bundle, reading each
 * key in turn and failing fast when a required one is missing or null. journeyIds, plannerOptions
 * and selectedJourneyId are required, while journeySource falls back to Refresh and shortId to
 * false. The object values are read through Bundle.get and a cast, so their classes must be
 * Parcelable or Serializable. fromBundle needs nothing beyond the bundle and keeps no state
 * between calls.
 */
package journey.detail

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.features.journey.detail.JourneySource

data class JourneyDetailPagerFragmentArgs(
    val journeyIds: JourneyIds,
    val plannerOptions: PlannerOptions,
    val selectedJourneyId: String,
    val journeySource: JourneySource,
    val shortId: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyDetailPagerFragmentArgs {
            // Sets the class loader before any read, so parcelable values of this module's classes
            // can be unmarshalled from the bundle.
            bundle.setClassLoader(JourneyDetailPagerFragmentArgs::class.java.classLoader)
            val journeyIds: JourneyIds
            if (bundle.containsKey("journeyIds")) {
                // Checks the declared class before casting. A class that is neither Parcelable nor
                // Serializable is rejected with UnsupportedOperationException, and the read is not
                // attempted.
                if (
                    !Parcelable::class.java.isAssignableFrom(JourneyIds::class.java) &&
                    !Serializable::class.java.isAssignableFrom(JourneyIds::class.java)
                ) {
                    throw UnsupportedOperationException(JourneyIds::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A present key that holds null is treated apart from a missing key. Both throw
                // IllegalArgumentException, with different messages.
                journeyIds = (bundle.get("journeyIds") as JourneyIds?)
                    ?: throw IllegalArgumentException("Argument \"journeyIds\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"journeyIds\" is missing and does not have an android:defaultValue")
            }

            val plannerOptions: PlannerOptions
            if (bundle.containsKey("plannerOptions")) {
                if (
                    !Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)
                ) {
                    throw UnsupportedOperationException(PlannerOptions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                plannerOptions = (bundle.get("plannerOptions") as PlannerOptions?)
                    ?: throw IllegalArgumentException("Argument \"plannerOptions\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"plannerOptions\" is missing and does not have an android:defaultValue")
            }

            val journeySource: JourneySource
            if (bundle.containsKey("journeySource")) {
                if (
                    !Parcelable::class.java.isAssignableFrom(JourneySource::class.java) &&
                    !Serializable::class.java.isAssignableFrom(JourneySource::class.java)
                ) {
                    throw UnsupportedOperationException(JourneySource::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                journeySource = (bundle.get("journeySource") as JourneySource?)
                    ?: throw IllegalArgumentException("Argument \"journeySource\" is marked as non-null but was passed a null value.")
            } else {
                // journeySource is the only optional object argument: an absent key yields
                // Refresh, but a present null still throws.
                journeySource = JourneySource.Refresh
            }

            val selectedJourneyId: String
            if (bundle.containsKey("selectedJourneyId")) {
                selectedJourneyId = bundle.getString("selectedJourneyId")
                    ?: throw IllegalArgumentException("Argument \"selectedJourneyId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"selectedJourneyId\" is missing and does not have an android:defaultValue")
            }

            // getBoolean would also return false for a missing key, so the explicit branch only
            // makes the default visible.
            val shortId: Boolean = if (bundle.containsKey("shortId")) {
                bundle.getBoolean("shortId")
            } else {
                false
            }

            // The arguments follow the constructor's parameter order, not the order in which they
            // were read above.
            return JourneyDetailPagerFragmentArgs(journeyIds, plannerOptions, selectedJourneyId, journeySource, shortId)
        }
    }
}
