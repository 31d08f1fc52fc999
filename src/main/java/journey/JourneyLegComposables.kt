/*
 * Draws a journey's legs two ways: as a scrolling list of rows and as a Google map, each built
 * from a LegItems. The list reports a tapped row by its index through onLegSelected. The map reads
 * the active leg id from LegSelectionHost's LiveData and writes it into the directions before
 * these are turned into markers and lines. Camera moves go through ComponentHost, which the map
 * also takes as its view model, so a button tap moves the map by attaching a MapCamera to that
 * host.
 */
package journey

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.config.PermissionHelper
import app.journey.leg.LegItem
import app.journey.leg.LegItems
import app.journey.leg.LegSelectionHost
import app.theme.AppTheme
import app.theme.DimenTokens
import com.google.android.gms.maps.model.Marker
import components.NTGoogleMap
import components.rememberMapProperties
import kotlinx.coroutines.launch
import location.LocationSource
import nl.dralara.R
import nl.dralara.domain.NavigationParams
import nl.dralara.services.library.current_location.CurrentLocationService
import ui.components.custom.ComponentHost
import ui.components.custom.MapButton
import ui.components.custom.MapCamera
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText

// journey: the legs screen's list and its Google map (JourneyLegFragment).

/**
 * The journey's leg rows: per row the stop's time, name and platform, the ride's operator and line
 * (or the walk's description), and the row's actions: navigate there, the stop's info and the
 * leg's disturbance. A tap on a row selects its leg; the row at [selected] is highlighted.
 */
@Composable
fun JourneyLegList(
    items: LegItems,
    selected: Int,
    onLegSelected: (Int) -> Unit,
    onLocationClick: (String) -> Unit,
    onNavigationClick: (NavigationParams) -> Unit,
    onDisturbanceClick: (String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // The key joins the leg id and its index, so legs that share an id still get different
        // keys, which LazyColumn requires: two legs "A" at positions 0 and 2 become "A-0" and
        // "A-2". The index is also what selection compares against selected.
        itemsIndexed(items.legs, key = { index, leg -> "${leg.id}-$index" }) { index, leg ->
            JourneyLegRow(
                leg = leg,
                isSelected = index == selected,
                onClick = { onLegSelected(index) },
                onLocationClick = onLocationClick,
                onNavigationClick = onNavigationClick,
                onDisturbanceClick = onDisturbanceClick,
            )
        }
    }
}

/**
 * One leg's row, in three parts: a time column on the left, the details in the middle and an
 * optional occupancy icon at the end.
 */
@Composable
private fun JourneyLegRow(
    leg: LegItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLocationClick: (String) -> Unit,
    onNavigationClick: (NavigationParams) -> Unit,
    onDisturbanceClick: (String) -> Unit,
) {
    val colors = AppTheme.colors
    // The selected row gets the surface colour and every other row the background colour.
    // selectable marks the selected state for accessibility, and semantics gives the row the leg's
    // own description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) colors.surface else colors.background)
            .selectable(selected = isSelected, onClick = onClick)
            .semantics { contentDescription = leg.contentDescription }
            .padding(horizontal = DimenTokens.dimension14, vertical = DimenTokens.dimension01),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension14),
        verticalAlignment = Alignment.Top,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            NTText(text = leg.time.planned, style = AppTheme.typography.boldMedium)
            // The delay line appears only when the leg has a delay, and it is drawn in the error
            // colour.
            leg.time.delay?.let { NTText(text = it.text, color = colors.textError) }
            NTIconOfType(iconType = leg.icon, color = colors.textPrimary)
        }
        // weight(1f) gives this column all the width that the time column and the occupancy icon
        // leave free.
        Column(modifier = Modifier.weight(1f)) {
            NTText(text = leg.label, style = AppTheme.typography.boldMedium)
            leg.platform?.let { NTText(text = stringResource(R.string.journey_leg_platform, it), color = colors.textSecondary) }
            leg.operator?.let { operator ->
                NTText(text = listOfNotNull(operator.transportModeName, operator.serviceLine).joinToString(" "))
                NTText(text = operator.name, color = colors.textSecondary)
            }
            leg.transferDescription?.let { NTText(text = it, color = colors.textSecondary) }
            leg.navigationParams?.let { params ->
                NTText(
                    textRes = R.string.journey_leg_navigate_there,
                    color = colors.accent,
                    modifier = Modifier.clickable { onNavigationClick(params) },
                )
            }
            // Local copies keep the null checks valid inside the click lambda. The stop info link
            // appears only when the leg has both an id and a label.
            val locationId = leg.locationId
            val stopInfoLabel = leg.stopInfoButtonLabel
            if (locationId != null && stopInfoLabel != null) {
                NTText(text = stopInfoLabel, color = colors.accent, modifier = Modifier.clickable { onLocationClick(locationId) })
            }
            leg.disturbanceId?.let { disturbanceId ->
                NTText(
                    textRes = R.string.journey_leg_disturbance,
                    color = colors.textError,
                    modifier = Modifier.clickable { onDisturbanceClick(disturbanceId) },
                )
            }
        }
        leg.occupancy?.let { NTIcon(res = it, tint = colors.textPrimary) }
    }
}

/**
 * The legs on a Google map: the route's lines and stop markers, the selected leg ([classesLoader])
 * highlighted, the camera moves that [actionsService] hands out, and buttons to the own location
 * and back to the whole route. [onLoaded] runs once the legs are on the map; a tap on a marker
 * goes to [onActionClick] (true: handled).
 */
@Composable
fun JourneyLegGoogleMap(
    data: LegItems,
    currentLocationService: CurrentLocationService,
    permissionHelper: PermissionHelper,
    onLoaded: () -> Unit,
    actionsService: ComponentHost,
    classesLoader: LegSelectionHost,
    onActionClick: (Marker) -> Boolean,
) {
    // Holds null until the LiveData has a value; in that case no leg id is passed on as selected.
    val activeLegId by classesLoader.activeLegId.observeAsState()
    val coroutineScope = rememberCoroutineScope()
    val directions = data.directions
    // Set on each recomposition, before markers and lines are built, so the highlight follows the
    // active leg. This changes the directions object inside data.
    directions.selectedLegId = activeLegId

    // Runs onLoaded on the first composition and again each time a different data value arrives,
    // not on every recomposition.
    LaunchedEffect(data) { onLoaded() }

    NTGoogleMap(
        properties = rememberMapProperties(isMyLocationEnabled = true),
        markers = directions.mapToMarkers(withMessageMarkers = true, filter = onActionClick),
        polyLines = directions.mapToPolyLines(highlightActive = true),
        mapButtons = setOf(
            MapButton.CurrentLocation(onClick = {
                coroutineScope.launch {
                    // Uses the provider's cached fix. When it has no position, the camera stays
                    // where it is.
                    currentLocationService.requestLocation(LocationSource.LastKnown).latLng?.let {
                        actionsService.attach(MapCamera.GoToLocation(it))
                    }
                }
            }),
            MapButton.Route(onClick = { actionsService.attach(MapCamera.CameraBounds(bounds = directions.bounds)) }),
        ),
        viewModel = actionsService,
        permissionHelper = permissionHelper,
    )
}
