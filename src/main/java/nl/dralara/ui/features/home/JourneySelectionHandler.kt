/*
 * Two-argument callback that passes the journey ids and the chosen HomeJourney, unchanged, to the
 * fragment's journey preview.
 */
package nl.dralara.ui.features.home

import model.HomeJourney
import nl.dralara.domain.JourneyIds

internal class JourneySelectionHandler(
    private val fragment: HomeFragment,
) : (JourneyIds, HomeJourney) -> Unit {
    override fun invoke(journeyIds: JourneyIds, selectedJourney: HomeJourney) =
        fragment.previewJourneyEntry(journeyIds, selectedJourney)
}
