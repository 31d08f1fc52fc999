package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import ui.components.nativecomposable.NTText
import helpers.accessibilityText
import helpers.previewAdvertisementParameters
import indicators.StatusIndicator
import nl.dralara.domain.A11yText
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiLegStatus
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.ui.features.rental.domain.MapCurrentLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal
import nl.dralara.ui.features.rental.domain.RentalModality
import style.TextLevel
import app.theme.AppTheme
import app.theme.DimenTokens.spacingSmall

private val LegLineOffset = 70.dp

private val SmallIconSize = 18.dp

private val IconSize = 30.dp

private val ItemSpacing = 12.dp

private val LegLineEndPadding = 10.dp

// Sample journey items
private val PreviewRental = JourneyItem.RentalLeg("6 min", "4 min", RentalModality.Bicycle, "1234", false, null, null)

private val PreviewStop = JourneyItem.Stop(StopTime("9:52"), "", A11yText("Amsterdam Centraal"), "Perron C1")

private val PreviewTransfer = JourneyItem.Transfer("", "transfer", TextLevel.Sub, "id", isCancelled = false)

private val PreviewCancelledTransfer =
    JourneyItem.Transfer("TransitioningCancelled", "4 min overstaptijd", TextLevel.Sub, null, isCancelled = true)

private val PreviewOperator = JourneyItem.Operator("NS", "Sprinter", null, null)

private val PreviewVehicleLeg = JourneyItem.VehicleLeg(
    "",
    PreviewOperator,
    null,
    "Train",
    emptyList(),
    ApiOccupancy.Medium,
    null,
    null,
    null,
    null,
    null,
    legStatus = ApiLegStatus.Retained,
)

private val PreviewSummary = JourneyItem.Summary("A", "B", "C", "00:00", "Amsterdam", "X")

private val PreviewIntermediateStop = JourneyItem.IntermediateStop(StopTime("9:52"), "Bushalte Odijkerweg, Driebergen")

private val PreviewAlert = JourneyItem.InfoAlert("Simple alert message", null, null, ApiMessageType.Warning)

private val PreviewAlerts = listOf(
    PreviewAlert.copy("Simple alert message 1"),
    PreviewAlert.copy("Simple alert message 2"),
)

private val PreviewClickableAlert =
    PreviewAlert.copy("Simple clickable info message", "id", type = ApiMessageType.Info)

private val PreviewLocationAlert = PreviewClickableAlert.copy(
    "Reserveren via Voorbeeld Taxi: Telefoon 0800 1234567",
    "id",
    JourneyItem.AlertAction("", LatLng(0.0, 0.0), "Taxi"),
)

private val PreviewAdvertisement = JourneyItem.LegAdvertisement("", previewAdvertisementParameters())

private val PreviewSection = JourneyItem.Section("")

private val PreviewRentalArguments = RentalFacilitiesArguments(
    MapCurrentLocation(LatLng(0.0, 0.0)),
    RentalFacilitiesGoal.PlanLastMile,
    modality = RentalModality.Bicycle,
)

@Composable
private fun LegAdvertisement(
    advertisement: JourneyItem.LegAdvertisement,
    leg: LegLine,
    content: @Composable (JourneyItem.LegAdvertisement) -> Unit,
) {
    // IntrinsicSize.Max gives the row the height of its tallest child, the advertisement. Without
    // it the leg line's fillMaxHeight has no bounded height to fill and would not span the
    // advertisement.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        JourneyDetailLegLineContainer(
            {
                // The leg background is drawn at full row height so the line runs unbroken past
                // the advertisement.
                legBackground(Modifier.fillMaxHeight(), leg)
            },
            Modifier.padding(start = LegLineOffset, end = LegLineEndPadding),
        )
        // weight(1f) hands the advertisement all width left after the leg line column.
        Box(modifier = Modifier.weight(1f)) {
            content(advertisement)
        }
    }
}

@Composable
private fun ServiceDestinationView(
    text: String,
    contentDescription: String,
    showIndicator: Boolean,
    indicatorActive: Boolean,
) {
    // Children that read LocalContentColor pick up the secondary text colour without setting it
    // themselves.
    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textSecondary) {
        Row(
            modifier = Modifier.accessibilityText(contentDescription, true),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Long destination names are cut off after two lines.
            NTText(text = text, style = AppTheme.typography.regularSmall, maxLines = 2)
            // indicatorActive has no effect unless showIndicator is true.
            if (showIndicator) {
                StatusIndicator(indicatorActive, Modifier.padding(start = spacingSmall))
            }
        }
    }
}
