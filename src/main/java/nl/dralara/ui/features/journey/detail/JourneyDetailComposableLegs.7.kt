package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colorresolver.toColor
import components.AppDivider
import components.AppIcon
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.IconType
import components.transportIcon
import decorations.SeparatorDot
import modifiers.legCard
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.ui.features.journey.detail.JourneyItem.Transfer
import app.theme.AppTheme
import theme.Spacing

private val ColumnWidth = 70.dp
private val AlertIconSize = 18.dp
private val IconSize = 30.dp
private val LegLineInset = 12.dp
private val LegLineGap = 10.dp

// A transfer between two legs, optionally showing the rental vehicle and its location.
@Composable
fun JourneyDetailTransfer(
    modifier: Modifier,
    transfer: Transfer,
    status: ApiJourneyStatus,
    onClick: (String) -> Unit,
    onRentalLocationClick: (String) -> Unit,
    onRentNowClicked: (String) -> Unit,
    onRentalLocationInformationClick: (String, String) -> Unit,
) {
    Column(modifier = modifier) {
        val link = transfer.link
        // The link goes to the row only when there is no rental. With a rental, the leg is drawn
        // as a card and the link is handled by the description row below, so one tap never fires
        // two handlers.
        JourneyDetailVehicleLegRow(
            transportIcon(transfer.transportMode),
            if (transfer.isMissedTransfer) LegLineStyle.Interrupted else LegLineStyle.Default,
            status,
            false,
            transfer.isMissedTransfer,
            if (transfer.rental == null) link else null,
            Modifier.then(if (transfer.rental != null) Modifier.legCard(null) else Modifier),
            onClick,
        ) {
            Column(modifier = Modifier.padding(start = legStartPadding)) {
                val rental = transfer.rental
                if (rental != null) {
                    val header = rental.header
                    if (header != null) {
                        NTText(
                            modifier = Modifier.padding(top = Spacing.medium),
                            text = header,
                            style = AppTheme.typography.regularMedium,
                            color = AppTheme.colors.textSubtle,
                        )
                    }
                    RentalVehicleCard(
                        Modifier.padding(top = Spacing.large),
                        rental,
                        onRentalLocationInformationClick,
                        onRentNowClicked,
                    )
                    AppDivider(modifier = Modifier.padding(top = Spacing.small))
                }
                // A missed transfer shows this warning and also draws the leg line as interrupted.
                if (transfer.isMissedTransfer) {
                    NTText(
                        text = stringResource(2132018366),
                        style = AppTheme.typography.regularMedium,
                        color = AppTheme.colors.textError,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().then(
                        if (transfer.rental != null) {
                            // This row is clickable only for rentals, because otherwise the outer
                            // leg row already takes the link. The minimum interactive size keeps
                            // the tap target usable for a single text line.
                            Modifier.minimumInteractiveComponentSize().clickable {
                                // Link can be null even for a rental, so the row then takes taps
                                // but does nothing.
                                if (link != null) {
                                    onClick(link)
                                }
                            }
                        } else {
                            Modifier
                        }
                    ),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val description = transfer.description
                    if (description != null) {
                        NTText(
                            modifier = Modifier.weight(1f, fill = false),
                            text = description,
                            style = AppTheme.typography.regularMedium,
                            color = if (status.isCancelledOrDelayed()) {
                                cancelledOrDelayedColor()
                            } else {
                                transfer.descriptionColor.toColor()
                            },
                        )
                        // The link label and dot appear only next to a description; without one, a
                        // link is reached only through the row tap.
                        if (link != null) {
                            SeparatorDot(size = 2.dp, color = AppTheme.colors.textSubtle)
                            Row(
                                modifier = Modifier.clickable { onClick(link) },
                                horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                NTText(
                                    text = stringResource(2132018960),
                                    style = AppTheme.typography.regularMedium,
                                    color = AppTheme.colors.accent,
                                )
                                AppIcon(IconType.ChevronRightSmall, tint = AppTheme.colors.accent)
                            }
                        }
                    }
                }
                // A footer exists only on a rental and gets a divider above it.
                val footer = transfer.rental?.footer
                if (footer != null) {
                    AppDivider()
                    NTText(
                        modifier = Modifier.padding(top = Spacing.small, bottom = Spacing.medium),
                        text = footer,
                        style = AppTheme.typography.regularMedium,
                        color = AppTheme.colors.textSubtle,
                    )
                }
            }
        }
        // The rental location sits below the leg row, outside its line and card, so it is shown
        // even when the rental is null.
        transfer.rentalLocation?.let { rentalLocation ->
            RentalLocationRow(rentalLocation, onRentalLocationClick)
        }
    }
}
