/*
 * Composables that draw the journey detail page from the JourneyViewState that
 * JourneyDetailViewModel builds, with the screen's click callbacks passed in. JourneySummary,
 * JourneyDetailHeader and JourneyDetailFooter lay out texts in padded columns. JourneyItemRow
 * chooses which leg composable draws an item by its subtype, and gives a stop its connecting lines
 * from the items just before and after it in the full list. A row is clickable only when the value
 * its callback needs is present, through clickableIf, so a missing price argument or disturbance
 * id leaves that text without a click handler.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import journey.detail.JourneyViewState
import nl.dralara.R
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalModality
import ui.components.nativecomposable.NTText

// The journey detail's rows: the summary, header and footer as plain texts of the view state,
// clickable where the screen passes a click; the journey's items through the leg composables.

private fun Modifier.rowPadding() =
    fillMaxWidth().padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03)

/**
 * When disabled, the receiver comes back unchanged, so no click handler, ripple or click semantics
 * are added. Callers pass the same null check that guards the value their click uses.
 */
private fun Modifier.clickableIf(enabled: Boolean, onClick: () -> Unit) =
    if (enabled) clickable(onClick = onClick) else this

/** The journey's origin and destination with its departure and duration. */
@Composable
fun JourneySummary(journeyState: JourneyViewState) {
    // rowPadding fills the width, so each text starts at the same inset as the other rows.
    Column(Modifier.rowPadding()) {
        // Origin and destination are joined by a spaced hyphen, in the bold large style.
        NTText(text = "${journeyState.from} - ${journeyState.to}", style = AppTheme.typography.boldLarge)
        // Departure and duration arrive already formatted by the view model and are joined by a
        // middle dot.
        NTText(text = "${journeyState.journeyInfo.departure} · ${journeyState.journeyInfo.duration}")
    }
}

/** The journey's transfers, its price, the alarm when set and its message. */
@Composable
fun JourneyDetailHeader(
    journeyState: JourneyViewState,
    showAlarm: Boolean,
    isAlarmSet: Boolean,
    onDisturbanceClick: (String) -> Unit,
    onPriceClick: (JourneyPriceArgs?) -> Unit,
) {
    val info = journeyState.journeyInfo
    Column(Modifier.rowPadding()) {
        // The count is passed twice: once to pick the plural form and once as the format argument
        // that fills it in.
        NTText(text = pluralStringResource(R.plurals.journey_transfers_description, info.numberOfTransfers, info.numberOfTransfers))
        // The price is clickable only when priceArgs exists, so onPriceClick, though it takes a
        // nullable argument, is called here only with a non-null one.
        NTText(
            text = info.price,
            modifier = Modifier.clickableIf(info.priceArgs != null) { onPriceClick(info.priceArgs) },
        )
        // The alarm line needs both flags: showAlarm lets the screen hide it altogether, and
        // isAlarmSet says an alarm is set.
        if (showAlarm && isAlarmSet) {
            NTText(text = stringResource(R.string.departure_alarm_set))
        }
        // Without a message, no row is drawn for it.
        journeyState.message?.let { message ->
            val disturbanceId = message.disturbanceId
            // The !! cannot throw, because the click is attached only when disturbanceId is
            // non-null, and the captured local val cannot change afterwards.
            NTText(
                text = message.text,
                modifier = Modifier.clickableIf(disturbanceId != null) { onDisturbanceClick(disturbanceId!!) },
            )
        }
    }
}

/**
 * One item of the journey, drawn by the leg composables on the journey's line: a stop, a leg with
 * its alerts, or a transfer. A stop's lines come from its neighbours in [journeyItems].
 */
@Composable
fun JourneyItemRow(
    item: JourneyItem,
    journeyItems: List<JourneyItem>,
    journeyState: JourneyViewState,
    locations: List<JourneyItem.Stop>,
    legs: List<JourneyItem.Intermediate>,
    transfers: List<JourneyItem.Transfer>,
    visibleTransfers: List<JourneyItem.Transfer>,
    legContent: @Composable (JourneyItem) -> Unit,
    transferContent: @Composable (JourneyItem) -> Unit,
    onLegClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
    onFlexOvClick: (JourneyItem.FlexOvDetails) -> Unit,
    onRentalClick: (RentalModality, String) -> Unit,
    onRentalFacilitiesClick: (RentalFacilitiesArguments) -> Unit,
    onRentalFacilitiesOpen: (RentalFacilitiesArguments) -> Unit,
    onDisturbanceClick: (String) -> Unit,
    onVehiclePositionClick: (JourneyItem.VehiclePositionData) -> Unit,
    onStopsToggle: () -> Unit,
    onAlertsToggle: (Boolean) -> Unit,
) {
    // getOrNull turns positions past either end into null, so the first item gets no top neighbour
    // and the last gets no bottom neighbour.
    val index = journeyItems.indexOf(item)
    // Any other JourneyItem subtype draws nothing here.
    when (item) {
        is JourneyItem.Stop ->
            JourneyDetailStop(
                modifier = Modifier.paddingHorizontalForLeg(),
                stop = item,
                topLegLine = item.resolveState(journeyItems.getOrNull(index - 1)),
                bottomLegLine = item.resolveState(journeyItems.getOrNull(index + 1)),
                status = journeyState.status,
                isLastStop = item == locations.lastOrNull(),
                onClick = onStopClick,
            )
        is JourneyItem.Intermediate -> {
            // Keyed by legId, so each leg keeps its own expanded flag across recomposition and
            // saved state, and a different leg in this slot starts collapsed.
            var expanded by rememberSaveable(item.legId) { mutableStateOf(false) }
            Box(Modifier.clickable { onLegClick(item.legId) }) {
                // onExpanded flips the local flag first and then tells the screen through
                // onStopsToggle.
                JourneyDetailIntermediateWithMessages(
                    intermediate = item,
                    status = journeyState.status,
                    onExpanded = {
                        expanded = !expanded
                        onStopsToggle()
                    },
                    onClickVehiclePosition = { item.vehiclePositionData?.let(onVehiclePositionClick) },
                    onClickInfoAlert = onDisturbanceClick,
                    onExpandAlert = onAlertsToggle,
                    onClickFlexOvMoreInfo = onFlexOvClick,
                    adView = {},
                    expanded = expanded,
                )
            }
            // legContent is drawn under the leg block whether or not the leg is expanded.
            legContent(item)
        }
        is JourneyItem.Transfer -> {
            // A transfer is drawn when the screen lists it as visible, or whenever it carries a
            // first-mile rental or a rental location, so rental pick-ups show even while other
            // transfers are hidden.
            if (item in visibleTransfers || item.firstMileRental != null || item.rentalLocation != null) {
                JourneyDetailTransfer(
                    modifier = Modifier.paddingHorizontalForLeg(),
                    transfer = item,
                    status = journeyState.status,
                    onClick = { legId -> onLegClick(legId) },
                    onRentalLocationClick = onRentalFacilitiesClick,
                    onRentNowClicked = onRentalFacilitiesOpen,
                    onRentalLocationInformationClick = onRentalClick,
                )
            }
            // transferContent runs for every transfer, including those not drawn above.
            transferContent(item)
        }
        else -> Unit
    }
}

/** The journey's banner, its playlist and the journey advice link. */
@Composable
fun JourneyDetailFooter(
    journeyState: JourneyViewState,
    onBannerClick: (String) -> Unit,
    onPlaylistClick: (String) -> Unit,
    onJourneyAdviceClick: () -> Unit,
) {
    // Each clickable child applies rowPadding after clickable, so the padding lies inside its
    // click area.
    Column {
        journeyState.banner?.let { banner ->
            Column(Modifier.clickable { onBannerClick(banner.url) }.rowPadding()) {
                NTText(text = banner.title, style = AppTheme.typography.boldLarge)
                // The subtitle line is left out when the banner has none.
                banner.subtitle?.let { NTText(text = it) }
            }
        }
        // The playlist link appears only when the journey has a playlist URL.
        journeyState.playlistUrl?.let { url ->
            NTText(
                text = stringResource(R.string.journey_detail_playlist),
                modifier = Modifier.clickable { onPlaylistClick(url) }.rowPadding(),
            )
        }
        // The advice link is always shown, as the last row.
        NTText(
            text = stringResource(R.string.journey_detail_advice),
            modifier = Modifier.clickable(onClick = onJourneyAdviceClick).rowPadding(),
        )
    }
}
