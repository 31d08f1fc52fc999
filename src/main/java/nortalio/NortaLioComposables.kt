/*
 * Renders shared-vehicle rental screens in Compose: a list of facilities, an empty state, a detail
 * sheet for one selected facility, a settings sheet and a layered map marker. The list subtitle
 * and the detail sheet both call subtitleBasedOnType and switch on the facility type, so the type
 * decides the subtitle text and whether a vehicle count appears. The views hold no state of their
 * own. Taps, dismissals and the settings toggle go out through callbacks, and the caller must pass
 * new values back in for anything on screen to change. A fixed sample vehicle is exposed through
 * getSampleVehicle.
 */
package nortalio

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.planner.NTSwitchRow
import app.rental.facilities.RentalFacilityIcon
import app.rental.facilities.RentalFacilityView
import app.theme.DimenTokens
import app.theme.AppTheme
import com.google.android.gms.maps.model.LatLng
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.ui.features.planner.select_shared.SharedVehicles
import nl.dralara.ui.features.rental.domain.RentalModality
import ui.components.custom.NTCircleWithContent
import ui.components.custom.TagData
import ui.components.custom.NTDot
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTModalSheetCloseButton
import ui.components.nativecomposable.indicatorCircleWithLabel
import ui.components.nativecomposable.NTText
import ui.helpers.SurfaceSubtleColors

/**
 * Lays out every facility in viewState.vehicles as one row, in list order, and reports a tapped
 * row through onSharedVehicleSelected. An empty list composes no rows; SharedVehiclesEmptyView is
 * a separate composable for that case.
 */
@Composable
fun SharedVehiclesListView(
    viewState: NortaLioViewState,
    onSharedVehicleSelected: (SharedVehicles) -> Unit
) {
    NTLazyColumn {
        // itemsIndexed supplies the position, which is needed to spot the last row. With three
        // vehicles, indexes 0 and 1 get a divider below them and index 2 does not.
        itemsIndexed(viewState.vehicles) { index, sharedVehicle ->
            val isLast = index == viewState.vehicles.size - 1
            // Only a count of exactly zero marks the row as having no vehicles.
            val isUnavailable = sharedVehicle.available == 0

            // The tag is shown only for facilities that require the vehicle to come back to the
            // same station. Every other facility gets null and shows no tag.
            val tag = if (sharedVehicle.mustReturnToSameStation) {
                TagData(
                    SurfaceSubtleColors.Info,
                    stringResource(R.string.rentalmap_warning_same_station_return_required_tag)
                )
            } else {
                null
            }

            // The icon comes from the screen-wide rental modality rather than from the vehicle.
            // The provider colours come from each vehicle.
            RentalFacilityView(
                title = sharedVehicle.title,
                subtitleView = { RentalFacilitySubtitle(sharedVehicle) },
                providerColor = sharedVehicle.primaryColor,
                icon = viewState.rentalModality.iconRes,
                iconColor = sharedVehicle.secondaryColor,
                distanceText = sharedVehicle.distanceText,
                tagData = tag,
                hasNoVehicles = isUnavailable,
                onClick = { onSharedVehicleSelected(sharedVehicle) }
            )
            // Dividers go only between rows, so the list never ends on a trailing line.
            if (!isLast) {
                NTDivider(
                    modifier = Modifier.padding(
                        top = DimenTokens.contentSpacing
                    )
                )
            }
        }
    }
}

/**
 * Picks the subtitle from the facility type. Free-floating vehicles use their modality's rental
 * text, and virtual and physical stations share one fixed string. Any other type gets an empty
 * subtitle. This is a composable extension because stringResource must be read inside composition.
 */
@Composable
fun SharedVehicles.subtitleBasedOnType(): String {
    return when (type) {
        ApiRentalFacilityType.FreeFloating -> stringResource(id = modality.rentalTextRes)

        ApiRentalFacilityType.VirtualStation,
        ApiRentalFacilityType.RentalStation ->
            stringResource(id = R.string.sharedmobility_bydesign)

        else -> ""
    }
}

/**
 * Combines the type-based subtitle with a vehicle count. The count is added only for stations
 * whose data is up to date.
 */
@Composable
private fun RentalFacilitySubtitle(sharedVehicle: SharedVehicles) {
    val mainText = sharedVehicle.subtitleBasedOnType()

    // Free-floating vehicles never get a count here, and neither do stations with stale data. This
    // keeps the list from showing a number that may be wrong.
    val availabilityText = if ((
            sharedVehicle.type == ApiRentalFacilityType.RentalStation
                || sharedVehicle.type == ApiRentalFacilityType.VirtualStation
            ) && sharedVehicle.upToDate
    ) {

        // The count is passed twice: once to choose the plural form and once as the format
        // argument. With 74 available, the plural form for 74 is chosen and "74" is put into it.
        pluralStringResource(
            id = sharedVehicle.modality.quantityTextRes,
            count = sharedVehicle.available,
            sharedVehicle.available
        )
    } else {
        null
    }

    // The fully qualified name calls the shared subtitle composable. That composable has the same
    // name as this private function and is not imported.
    app.rental.facilities.RentalFacilitySubtitle(
        subtitle = mainText,
        availableBikesAndPile = availabilityText
    )
}

/**
 * Shows a centred title and message when a modality has nothing to list. Both texts come from
 * resources on the given RentalModality.
 */
@Composable
fun SharedVehiclesEmptyView(
    rentalModality: RentalModality
) {
    Column(
        modifier = Modifier
            .padding(horizontal = DimenTokens.screenPadding)
            .padding(top = DimenTokens.sectionSpacing, bottom = DimenTokens.sectionSpacing),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.contentSpacing)
    ) {
        NTText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = rentalModality.nortaLioEmptyTextTitleRes),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.boldXL,
            color = AppTheme.colors.textSubtle
        )
        NTText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = rentalModality.nortaLioEmptyTextMessageRes),
            textAlign = TextAlign.Center,
            color = AppTheme.colors.textSubtle
        )
    }
}

/**
 * Detail sheet for one facility, laid out top to bottom as: header, divider, availability and info
 * rows, then the action buttons. The Box lets the close button sit on top of the column rather
 * than take space in it.
 */
@Composable
fun SharedVehicleSelectedView(
    selectedSharedVehicle: SharedVehicles,
    onDismiss: () -> Unit,
    onMoreInformationClicked: () -> Unit,
    onPlanClicked: (SharedVehicles) -> Unit
) {
    val modality = selectedSharedVehicle.modality

    Box {
        Column(
            modifier = Modifier.padding(DimenTokens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.contentSpacing)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.contentSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon background uses the provider's primary colour and the glyph uses its
                // secondary colour, the same pairing the list row uses.
                RentalFacilityIcon(
                    backgroundColor = Color(selectedSharedVehicle.primaryColor),
                    iconRes = modality.iconRes,
                    iconColor = Color(selectedSharedVehicle.secondaryColor)
                )
                // weight(1f) lets the title column take the space left after the icon. The end
                // padding keeps text clear of the close button drawn over the top corner.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = DimenTokens.screenPadding)
                ) {
                    NTText(
                        text = selectedSharedVehicle.title,
                        style = AppTheme.typography.boldXL,
                        maxLines = 2
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Sets the subtle colour once for the subtitle, the location icon and the
                        // distance. Those three take the colour from LocalContentColor instead of
                        // setting it one by one.
                        CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textSubtle) {
                            NTText(text = selectedSharedVehicle.subtitleBasedOnType())
                            NTIcon(
                                IconType.Location,
                                modifier = Modifier.padding(
                                    start = DimenTokens.contentSpacing,
                                    end = DimenTokens.textSpacing
                                )
                            )
                            NTText(text = selectedSharedVehicle.distanceText.text)
                        }
                    }
                }
            }

            NTDivider()

            Column(verticalArrangement = Arrangement.spacedBy(DimenTokens.rowSpacing)) {
                // This row may compose nothing (closed facility or unhandled type). The spacing of
                // the column below still works in that case.
                SharedVehicleSelectedAvailabilityRow(selectedSharedVehicle)

                SharedVehicleSelectedInfoRow(
                    availabilityText = "${stringResource(R.string.sharedmobility_paymentinfo)}: ${selectedSharedVehicle.paymentMethod}"
                )

                // Opening hours are shown in a muted color while the facility is closed
                val openingColor = if (selectedSharedVehicle.openedNow) {
                    LocalContentColor.current
                } else {
                    AppTheme.colors.disabled
                }
                // The muted colour is set through LocalContentColor, so it reaches the info row's
                // text without the row taking a colour parameter.
                CompositionLocalProvider(LocalContentColor provides openingColor) {
                    SharedVehicleSelectedInfoRow(availabilityText = selectedSharedVehicle.openingSummary)
                }
            }

            Column {
                NTButton(
                    text = stringResource(id = R.string.sharedmobility_loadvehicles_more),
                    onClick = onMoreInformationClicked,
                    style = ButtonStyle.SecondaryFullWidth
                )

                // Planning needs at least one vehicle. With zero available, the plan button is
                // shown but disabled, while "more information" stays enabled.
                val isAvailable = selectedSharedVehicle.available > 0
                val text = stringResource(id = modality.planWithTextRes)
                NTButton(text = text, onClick = { onPlanClicked(selectedSharedVehicle) }, enabled = isAvailable, style = ButtonStyle.PrimaryFullWidth)
            }
        }

        // Drawn after the column, so it sits above the content in the Box.
        NTModalSheetCloseButton(onDismiss)
    }
}

/**
 * Availability line for the detail sheet. It composes nothing while the facility is closed, and
 * nothing for types other than free-floating and the two station types.
 */
@Composable
private fun SharedVehicleSelectedAvailabilityRow(selectedSharedVehicle: SharedVehicles) {
    if (!selectedSharedVehicle.openedNow) {
        return
    }

    val availabilityText = when (selectedSharedVehicle.type) {
        ApiRentalFacilityType.FreeFloating -> {
            // Free-floating has three states, checked in order: stale data gives "unknown", then
            // any vehicle gives "available", otherwise "none". Staleness is checked first, so a
            // stale count of zero still reads as unknown.
            if (!selectedSharedVehicle.upToDate) {
                stringResource(R.string.sharedmobility_unknownbikes)
            } else if (selectedSharedVehicle.available > 0) {
                stringResource(R.string.sharedmobility_availablebikes)
            } else {
                stringResource(R.string.sharedmobility_nobikesavailable)
            }
        }
        // Stations always show the count through a plural string, even when the data is stale. The
        // hint below then marks it as an estimate.
        ApiRentalFacilityType.VirtualStation,
        ApiRentalFacilityType.RentalStation -> pluralStringResource(
            id = selectedSharedVehicle.modality.amountAvailableTextRes,
            count = selectedSharedVehicle.available,
            selectedSharedVehicle.available
        )
        else -> null
    }

    if (availabilityText == null) {
        return
    }

    // The estimate hint applies only to stations with stale data. Free-floating vehicles already
    // say "unknown" in that case.
    val hintText =
        if ((
                selectedSharedVehicle.type == ApiRentalFacilityType.RentalStation ||
                    selectedSharedVehicle.type == ApiRentalFacilityType.VirtualStation
                ) && !selectedSharedVehicle.upToDate
        ) {
            stringResource(R.string.sharedmobility_estimatedavailability)
        } else {
            null
        }

    // The dot colour follows the same order as the text: stale data first, then zero vehicles,
    // then available. For example, a stale station with 5 vehicles gets the divider colour, not
    // the primary text colour.
    SharedVehicleSelectedInfoRow(
        leadingContent = {
            val col = if (!selectedSharedVehicle.upToDate) {
                AppTheme.colors.divider
            } else if (selectedSharedVehicle.available == 0) {
                AppTheme.colors.textSecondary
            } else {
                AppTheme.colors.textPrimary
            }

            NTDot(size = 8.dp, color = col)
        },
        availabilityText = availabilityText,
        hintText = hintText
    )
}

/**
 * Settings sheet with a single switch for including facilities that require a same-station return.
 * The switch reads its checked state only from the parameter and reports changes through the
 * callback. It flips only once the caller passes the new value back in.
 */
@Composable
fun NortaLioSettingsView(
    includeSameStationReturnRequired: Boolean,
    includeSameStationReturnChanged: (Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(DimenTokens.screenPadding)
                .padding(top = DimenTokens.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing)
        ) {
            NTSwitchRow(label = stringResource(R.string.rentalmap_warning_same_station_return_required), onCheckedChanged = includeSameStationReturnChanged, checked = includeSameStationReturnRequired)
            NTText(text = stringResource(R.string.debug_label_include_same_station_return_required), color = AppTheme.colors.textSubtle)
        }

        NTModalSheetCloseButton(onDismiss)
    }
}

/**
 * One info row: a fixed 20dp leading slot, the main text, and an optional smaller hint below it.
 * The default leading content is empty but still takes the 20dp, so rows with and without a dot
 * line up.
 */
@Composable
private fun SharedVehicleSelectedInfoRow(
    leadingContent: @Composable () -> Unit = {},
    availabilityText: String,
    hintText: String? = null
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.rowSpacing)
    ) {
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center
        ) {
            leadingContent()
        }
        Column(verticalArrangement = Arrangement.spacedBy(DimenTokens.textSpacing)) {
            NTText(text = availabilityText)
            hintText?.let {
                NTText(
                    text = it,
                    style = AppTheme.typography.regularMedium
                )
            }
        }
    }
}

// Stations show their vehicle count, or "?" when the count is not up to date
private fun stationLabel(facilityType: ApiRentalFacilityType, index: Int, upToDate: Boolean): String? = when (facilityType) {
    // Free-floating vehicles never get a count badge.
    ApiRentalFacilityType.FreeFloating -> null
    ApiRentalFacilityType.VirtualStation,
    ApiRentalFacilityType.RentalStation -> if (upToDate) { index.toString() } else "?"
    else -> null
}

/**
 * Map marker built from stacked layers in a centred Box: outline, tinted fill, modality icon, an
 * optional red index circle at the top left and an optional count badge at the top right. When
 * active, each layer is scaled by 1.4 and the corner badges move 4dp inward. The padding on the
 * outline also changes, which changes the size of the marker.
 */
@Composable
fun SharedVehicleMapIcon(
    foreground: Int,
    @DrawableRes background: Int,
    availabilityIcon: Int,
    facilityType: ApiRentalFacilityType,
    availability: Int,
    upToDate: Boolean,
    index: Int?,
    active: Boolean
) {
    val scale = if (active) 1.4f else 1f
    // Facilities without available vehicles are drawn faded
    val alpha: Float = if (availability == 0) 0.4f else 1f

    Box(
        modifier = Modifier.alpha(alpha),
        contentAlignment = Alignment.Center
    ) {
        // The padding on this first image sets the Box's size. The other layers are placed within
        // that size.
        Image(
            painter = painterResource(R.drawable.ic_shared_vehicle_marker),
            contentDescription = null,
            modifier = Modifier
                .padding(if (active) DimenTokens.itemSpacing else DimenTokens.rowSpacing)
                .scale(scale)
        )

        Image(
            painter = painterResource(R.drawable.ic_shared_vehicle_marker_fill),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 1.dp)
                .scale(scale),
            colorFilter = ColorFilter.tint(Color(foreground))
        )

        // background is used as the drawable for the icon, and availabilityIcon as its tint. The
        // 6dp bottom padding raises the icon above the marker's point.
        NTIcon(
            res = background,
            modifier = Modifier
                .padding(bottom = 6.dp)
                .scale(scale),
            tint = Color(availabilityIcon)
        )

        // A null index leaves out the red circle. Any non-null value, including 0, is drawn as its
        // number.
        if (index != null) {
            NTCircleWithContent(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .scale(scale)
                    .then(if (active) Modifier.offset(4.dp, 4.dp) else Modifier),
                size = DimenTokens.dimension06,
                color = Color.Red,
                border = BorderStroke(2.dp, AppTheme.colors.surface)
            ) {
                NTText(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(2.dp),
                    text = index.toString(),
                    style = AppTheme.typography.regularXS,
                    color = AppTheme.colors.onPrimary
                )
            }
        }

        // The availability count is passed as stationLabel's index parameter. A station with 74
        // up-to-date vehicles gets "74", with stale data it gets "?", and free-floating vehicles
        // get no badge.
        val label: String? = stationLabel(facilityType, availability, upToDate)

        if (label != null) {
            indicatorCircleWithLabel(
                text = label,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .scale(scale)
                    .then(if (active) Modifier.offset((-4).dp, 4.dp) else Modifier),
                backgroundColor = AppTheme.colors.primary,
                textColor = AppTheme.colors.onPrimary
            )
        }
    }
}

/**
 * Fixed sample built with positional arguments, so their order must match the SharedVehicles
 * constructor. Its location is 0,0 and its colours are green and red converted to ARGB ints.
 */
private val sampleVehicle = SharedVehicles(
    "",
    null,
    "OV-fiets Utrecht Centraal",
    74,
    true,
    true,
    null,
    ApiRentalFacilityType.RentalStation,
    A11yText("123m", "123m"),
    "Eenvoudig huren met deze app",
    "Nu open: 06:30 - 00:00",
    Color.Green.toArgb(),
    Color.Red.toArgb(),
    LatLng(0.0, 0.0),
    RentalModality.ElectricBicycle,
    "provider",
    false,
    false
)

/**
 * Returns the same shared instance on every call rather than building a new one.
 */
fun getSampleVehicle(): SharedVehicles {
    return sampleVehicle
}
