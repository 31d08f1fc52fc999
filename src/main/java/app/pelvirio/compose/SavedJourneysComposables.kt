/*
 * Renders saved journeys as a lazy list of selectable cards, optionally preceded by an offline
 * notice. SavedJourneysList places each journey in a SavedJourneyListItem and routes that card's
 * click and long-click to callbacks that receive the journey itself. The card's selected look
 * comes only from journey.isSelected, so the caller holds the selection state and passes in
 * updated journeys.
 */
package app.pelvirio.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.features.pelvirio.SavedJourney
import ui.components.custom.InlineMessageSurfaceColors
import ui.components.custom.RowFromTo
import ui.components.custom.NTInlineMessage
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardSelectable
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTText

/**
 * Fixed sample journey with default planner options; isSelected is false, so it shows the
 * unselected card look.
 */
internal val previewJourney = SavedJourney(
    journeyId = "id",
    dateTimeTitle = "vr 17 feb. om 12:24",
    journeyFrom = "Amsterdam Centraal",
    journeyTo = "Utrecht",
    isSelected = false,
    plannerOptions = PlannerOptions()
)

/**
 * Card with a calendar icon and date title row above a from/to row; the caller's modifier styles
 * the card itself, and the callbacks are passed through unchanged.
 */
@Composable
internal fun SavedJourneyListItem(
    journey: SavedJourney,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    NTCardSelectable(
        modifier = modifier,
        onClick = onClick,
        onLongClick = onLongClick,
        selected = journey.isSelected
    ) {
        // A fresh Modifier is used here, so the padding insets only the content and the caller's
        // modifier stays on the card.
        Column(modifier = Modifier.padding(DimenTokens.dimension04)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                NTIconOfType(IconType.Calendar)
                NTText(
                    modifier = Modifier.padding(start = DimenTokens.dimension05),
                    text = journey.dateTimeTitle,
                    style = AppTheme.typography.regularMedium
                )
            }
            // The top padding separates the route row from the date row above it.
            RowFromTo(
                from = journey.journeyFrom,
                to = journey.journeyTo,
                modifier = Modifier.padding(top = DimenTokens.dimension03)
            )
        }
    }
}

/**
 * The title is always the no-connection string; only the message body can change through textRes.
 */
@Composable
internal fun SavedJourneyOfflineBlock(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int = R.string.pelvirio_offline_message
) {
    NTInlineMessage(
        title = stringResource(R.string.pelvirio_offline_no_connection),
        message = stringResource(textRes),
        modifier = modifier,
        colors = InlineMessageSurfaceColors.NeutralSubtle,
        icon = IconType.CloudCross
    )
}

@Composable
fun SavedJourneysList(
    savedJourneys: List<SavedJourney>,
    onItemClick: (SavedJourney) -> Unit,
    onItemLongClick: (SavedJourney) -> Unit,
    modifier: Modifier = Modifier,
    showHeader: Boolean = false
) {
    NTLazyColumn(
        modifier = modifier
    ) {
        // The notice is one extra item ahead of the journeys, so with showHeader true an empty
        // list still shows it.
        if (showHeader) {
            item {
                SavedJourneyOfflineBlock(
                    textRes = R.string.pelvirio_offline_message
                )
            }
        }
        // Each lambda captures its own journey, so tapping the third card calls
        // onItemClick(savedJourneys[2]); with no keys given, items are identified by position.
        items(savedJourneys) { journey ->
            SavedJourneyListItem(
                journey = journey,
                onClick = { onItemClick(journey) },
                onLongClick = { onItemLongClick(journey) }
            )
        }
    }
}
