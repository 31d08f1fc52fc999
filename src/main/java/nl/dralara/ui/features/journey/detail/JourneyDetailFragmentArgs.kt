/*
 * Holds the journey detail screen's arguments as one Parcelable value; @Parcelize generates the
 * parcel writing and reading from the constructor properties.
 */
package nl.dralara.ui.features.journey.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.PlannerOptions

@Parcelize
data class JourneyDetailFragmentArgs(
    val position: Int,
    val journeyId: String,
    val startPostponedEnterTransition: Boolean,
    val journeySource: JourneySource,
    val plannerOptions: PlannerOptions,
    val shortId: Boolean,
): Parcelable
