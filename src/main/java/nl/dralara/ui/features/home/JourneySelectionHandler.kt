package nl.dralara.ui.features.home

import components.SelectedJourney
import nl.dralara.domain.JourneyIds

internal class JourneySelectionHandler(
    private val fragment: HomeFragment,
) : (JourneyIds, SelectedJourney) -> Unit {
    /**
     * Passes both the ids and the selected journey through unchanged.
     */
    override fun invoke(journeyIds: JourneyIds, selectedJourney: SelectedJourney) =
        fragment.previewJourneyEntry(journeyIds, selectedJourney)
}
