package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.toComposeColor
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LocalScreenBackgroundColor
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTOutlinedCard
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.showAlertDialogWithButtons
import facilities.RentalFacilityIcon
import line.LineType
import nl.dralara.R
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.ui.features.planner.PlannerStartEndItemSubtitle
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import app.theme.DimenTokens
import app.theme.AppTheme

val ColumnWidth = 70.dp
private val MediumSize = 18.dp
private val LargeSize = 30.dp
private val SmallSize = 12.dp
private val ExtraSmallSize = 10.dp

@Composable
private fun JourneyDetailRentalVehicleCard(
    modifier: Modifier,
    item: JourneyItem.FirstMileRental,
    onRentalCardClick: (RentalModality, String) -> Unit,
    onRentalFacilitiesClick: (RentalFacilitiesArguments) -> Unit
) {
    // Keyed on both the callback and the item, so clickable gets the same lambda across
    // recompositions until either one changes.
    val onClick = remember(onRentalCardClick, item) {
        { onRentalCardClick(item.rentalModality, item.facilityId) }
    }

    NTOutlinedCard(modifier.clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.padding(DimenTokens.cardPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(DimenTokens.spacingMedium)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(DimenTokens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While availability is loading, the spinner takes the arrow icon's place in
                    // the row.
                    if (item.isAvailabilityInfoLoading) {
                        LoadingIndicator()
                    } else {
                        ArrowIcon(item)
                    }
                    NTIconOfType(IconType.ChevronRight, color = AppTheme.colors.textPrimary)
                }
                // The info button and its dialog state exist only while rental facility arguments
                // are present; if they become null, the remembered dialog flag is dropped with
                // them.
                item.rentalFacilitiesArgs?.let { arguments ->
                    var showDialog by remember { mutableStateOf(false) }
                    NTButton(
                        text = stringResource(R.string.rental_info_button),
                        onClick = { showDialog = true },
                        style = ButtonStyle.PrimaryFullWidth
                    )
                    if (showDialog) {
                        val title = stringResource(R.string.rental_info_dialog_title)
                        val message = stringResource(R.string.rental_info_dialog_message)
                        val openText = stringResource(R.string.rental_info_dialog_open)
                        val skipText = stringResource(R.string.rental_info_dialog_skip)
                        showAlertDialogWithButtons(
                            title,
                            message,
                            { showDialog = false },
                            skipText,
                            { onRentalFacilitiesClick(arguments) },
                            openText
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun RowScope.JourneyDetailRentalVehicleCardContent(item: JourneyItem.FirstMileRental) {
    val facilityInfo = item.availabilityInfo
    // Without availability info the icon uses neutral theme colours; with it, the facility's own
    // colours apply, falling back to the ambient background and content colours when a colour is
    // null.
    val iconTint = if (facilityInfo == null) {
        AppTheme.colors.cardBackground
    } else {
        facilityInfo.color?.toComposeColor() ?: LocalScreenBackgroundColor.current
    }
    RentalFacilityIcon(
        backgroundColor = iconTint,
        icon = item.rentalModality.icon,
        iconColor = if (facilityInfo == null) {
            AppTheme.colors.textPrimary
        } else {
            facilityInfo.iconColor?.toComposeColor() ?: LocalContentColor.current
        }
    )

    // Takes the row width left after the icon, so long names wrap within two lines instead of
    // pushing the icon out.
    Column(modifier = Modifier.weight(1f)) {
        if (facilityInfo != null) {
            // A null name renders as empty text rather than hiding the title.
            NTText(
                text = facilityInfo.name.orEmpty(),
                style = AppTheme.typography.regularLarge,
                maxLines = 2
            )

            // Order matters: an unavailable facility reads as not available even when it is a
            // station type, so no count is shown for it.
            val availabilityText = when {
                !facilityInfo.isAvailable -> stringResource(R.string.rentalvehiclecard_text_not_available)
                facilityInfo.type == ApiRentalFacilityType.FreeFloating -> stringResource(R.string.rentalvehiclecard_text_free_floating)
                facilityInfo.type in listOf(ApiRentalFacilityType.VirtualStation, ApiRentalFacilityType.RentalStation) -> stringResource(R.string.rentalvehiclecard_text_with_count, facilityInfo.amount)
                else -> stringResource(R.string.rentalvehiclecard_text_available)
            }

            PlannerStartEndItemSubtitle(availabilityText, facilityInfo.amount)
        } else {
            NTText(
                textRes = R.string.rentalvehiclecard_text_available,
                style = AppTheme.typography.regularMedium
            )
        }
    }
}

@Composable
private fun getLineColor(leg: LegLine, isCancelled: Boolean): Color {
    // Line types that are already cancelled keep their own colour; any other leg switches to the
    // default colour when the journey is cancelled.
    return when (leg.lineType) {
        in listOf(LineType.PrimaryCancelled, LineType.SecondaryCancelled) -> leg.getColor()
        else -> if (isCancelled) defaultLineColor() else leg.getColor()
    }
}
