/*
 * Draws the journey header as a full-width from/to line taken from the view state. The line uses
 * bold large typography and is marked cancelled when the view state says the journey is cancelled.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.fromToText
import journey.detail.JourneyViewState
import scope.NTContentScope
import app.theme.AppTheme
import app.theme.DimenTokens.contentPadding
import app.theme.DimenTokens.sectionSpacing

internal class HeaderContent(private val viewState: JourneyViewState) : @Composable (NTContentScope) -> Unit {

    @Composable
    override fun invoke(scope: NTContentScope) {
        // The horizontal contentPadding and the bottom sectionSpacing are chained, so both apply.
        // The scope parameter is not used.
        fromToText(
            from = viewState.from,
            to = viewState.to,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = contentPadding)
                .padding(bottom = sectionSpacing),
            style = AppTheme.typography.boldLarge,
            cancelled = viewState.isCancelled
        )
    }
}
