package app.pelvirio.compose

import C.i_2
import E.c_2
import androidx.compose.runtime.Composable

internal object SavedJourneysComposableSingletons {
    /**
     * Draws the same preview journey twice, unselected then selected, with no-op callbacks.
     */
    val previewLambda: @Composable (i_2.() -> Unit) = {
        val ticket = previewJourney
        SavedJourneyListItem(journeyToDraw = ticket, {}, {})

        val selectedTicket = previewJourney.copy(isSelected = true)
        SavedJourneyListItem(journeyToDraw = selectedTicket, { }, { })
    }
    val offlineBlockLambda: @Composable (() -> Unit) = {
            SavedJourneyOfflineBlock()
    }
    /**
     * Draws the same offline block as offlineBlockLambda but runs with a c_2 receiver.
     */
    val itemLambda: @Composable (c_2.() -> Unit) = {
        SavedJourneyOfflineBlock()
    }
}
