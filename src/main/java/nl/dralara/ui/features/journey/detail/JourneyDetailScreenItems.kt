package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import com.google.android.gms.maps.model.LatLng
import journey.detail.JourneyViewState
import nl.dralara.R
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalModality
import ui.components.nativecomposable.NTText

// The journey detail's rows: plain texts of the view state, clickable where the screen passes a
// click.

private fun Modifier.rowPadding() =
    fillMaxWidth().padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03)

private fun Modifier.clickableIf(enabled: Boolean, onClick: () -> Unit) =
    if (enabled) clickable(onClick = onClick) else this

/** The journey's origin and destination with its departure and duration. */
@Composable
fun JourneySummary(journeyState: JourneyViewState) {
    Column(Modifier.rowPadding()) {
        NTText(text = "${journeyState.from} - ${journeyState.to}", style = AppTheme.typography.boldLarge)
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
        NTText(text = pluralStringResource(R.plurals.journey_transfers_description, info.numberOfTransfers, info.numberOfTransfers))
        NTText(
            text = info.price,
            modifier = Modifier.clickableIf(info.priceArgs != null) { onPriceClick(info.priceArgs) },
        )
        if (showAlarm && isAlarmSet) {
            NTText(text = stringResource(R.string.departure_alarm_set))
        }
        journeyState.message?.let { message ->
            val disturbanceId = message.disturbanceId
            NTText(
                text = message.text,
                modifier = Modifier.clickableIf(disturbanceId != null) { onDisturbanceClick(disturbanceId!!) },
            )
        }
    }
}

/** One item of the journey: a stop, a leg with its alerts, or a transfer. */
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
    onLegClick: (String?) -> Unit,
    onStopClick: (String) -> Unit,
    onFlexOvClick: (String, LatLng, String) -> Unit,
    onRentalClick: (String, RentalModality) -> Unit,
    onRentalFacilitiesClick: (RentalFacilitiesArguments) -> Unit,
) {
    when (item) {
        is JourneyItem.Stop -> {
            val locationId = item.clickLocationId
            Column(Modifier.clickableIf(locationId != null) { onStopClick(locationId!!) }.rowPadding()) {
                NTText(text = "${item.time.planned}  ${item.label.text}")
                item.detail?.let { NTText(text = it) }
            }
        }
        is JourneyItem.Intermediate -> {
            Column(Modifier.clickable { onLegClick(item.legId) }.rowPadding()) {
                val operator = item.operator
                NTText(text = listOfNotNull(operator.transportModeName, operator.serviceLine, item.serviceDestination).joinToString(" "))
                NTText(text = operator.name)
                item.alertMessages.orEmpty().forEach { alert ->
                    val flexOv = alert.flexOvDetails
                    NTText(
                        text = alert.label,
                        modifier = Modifier.clickableIf(flexOv != null) {
                            onFlexOvClick(flexOv!!.provider, flexOv.location, flexOv.modality)
                        },
                    )
                }
            }
            legContent(item)
        }
        is JourneyItem.Transfer -> {
            if (item in visibleTransfers) {
                NTText(
                    text = item.label.orEmpty(),
                    modifier = Modifier.clickableIf(item.legId != null) { onLegClick(item.legId) }.rowPadding(),
                )
            }
            item.firstMileRental?.let { rental ->
                NTText(
                    text = rental.availabilityInfo?.name ?: rental.collectionPointDescription.orEmpty(),
                    modifier = Modifier.clickable { onRentalClick(rental.facilityId, rental.rentalModality) }.rowPadding(),
                )
            }
            item.rentalLocation?.let { rentalLocation ->
                val args = rentalLocation.rentalFacilitiesArgs
                NTText(
                    text = rentalLocation.label,
                    modifier = Modifier.clickableIf(args != null) { onRentalFacilitiesClick(args!!) }.rowPadding(),
                )
            }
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
    Column {
        journeyState.banner?.let { banner ->
            Column(Modifier.clickable { onBannerClick(banner.url) }.rowPadding()) {
                NTText(text = banner.title, style = AppTheme.typography.boldLarge)
                banner.subtitle?.let { NTText(text = it) }
            }
        }
        journeyState.playlistUrl?.let { url ->
            NTText(
                text = stringResource(R.string.journey_detail_playlist),
                modifier = Modifier.clickable { onPlaylistClick(url) }.rowPadding(),
            )
        }
        NTText(
            text = stringResource(R.string.journey_detail_advice),
            modifier = Modifier.clickable(onClick = onJourneyAdviceClick).rowPadding(),
        )
    }
}
