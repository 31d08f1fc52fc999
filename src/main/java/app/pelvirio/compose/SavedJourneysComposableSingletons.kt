/*
 * Holds reusable composable lambdas for the saved-journey screens.
 */
package app.pelvirio.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object SavedJourneysComposableSingletons {
    /**
     * The preview draws the same sample journey twice, once as is and once copied with isSelected
     * set, so both item states appear together; both click callbacks do nothing.
     */
    val previewLambda: @Composable (ColumnScope.() -> Unit) = {
        val ticket = previewJourney
        SavedJourneyListItem(journey = ticket, {}, {})

        val selectedTicket = previewJourney.copy(isSelected = true)
        SavedJourneyListItem(journey = selectedTicket, { }, { })
    }
    /**
     * Takes no receiver, so it can be used where no layout scope is present.
     */
    val offlineBlockLambda: @Composable (() -> Unit) = {
            SavedJourneyOfflineBlock()
    }
    /**
     * Draws the same offline block as offlineBlockLambda but runs with a LazyItemScope receiver.
     */
    val itemLambda: @Composable (LazyItemScope.() -> Unit) = {
        SavedJourneyOfflineBlock()
    }
}
