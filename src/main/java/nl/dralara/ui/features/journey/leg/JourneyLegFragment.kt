/*
 * Shows the legs of one journey as a map above a list that the user can pick a leg from.
 * Navigation arguments go to the view model once the view is ready. The composable screen then
 * observes the view model's legs result and selected position. The map is drawn with an
 * OsmMapController when the OpenStreetMap service is enabled, and with the Google map composable
 * otherwise. The OSM path moves the camera and highlights legs through MapControls. The Google
 * path hands leg selection to the view model. The boundsPadding field is written during
 * composition and read by every camera move.
 */
package nl.dralara.ui.features.journey.leg

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import components.NTContentState
import ui.components.custom.OpenStreetMapJourneyLeg
import dagger.hilt.android.AndroidEntryPoint
import app.directions.Directions
import app.directions.DirectionsLegMessage
import app.directions.MapControls
import app.directions.MapMovement
import app.directions.OsmMapController
import nl.dralara.services.OpenStreetMapService
import javax.inject.Inject
import app.journey.leg.JourneyArguments
import journey.JourneyLegGoogleMap
import journey.JourneyLegList
import app.journey.leg.JourneyLegsViewModel
import app.journey.leg.LegItem
import app.journey.leg.LegItems
import ui.components.nativecomposable.NTTopBackButton
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.library.current_location.CurrentLocationService
import app.config.PermissionHelper
import app.platform.LocationFeature
import app.platform.LocationServiceChecker
import app.platform.PermissionRequester
import app.platform.ResourceService
import app.android.util.navigateBack
import app.android.util.startActivityOrWarn
import util.toPixels

@AndroidEntryPoint
class JourneyLegFragment : JourneyLegHiltFragment() {

    @Inject lateinit var openStreetMapService: OpenStreetMapService

    @Inject lateinit var permissionHelper: PermissionHelper

    /**
     * Consulted for the location permission before the map defaults are applied, so the map knows
     * whether location may be shown.
     */
    @Inject lateinit var settingsPermissionsService: PermissionRequester

    @Inject lateinit var locationServiceChecker: LocationServiceChecker

    @Inject lateinit var currentLocationService: CurrentLocationService

    @Inject lateinit var resourceService: ResourceService

    override val screenNameRes: Int = R.string.analytics_screen_name_journey_leg

    val viewModel: JourneyLegsViewModel by viewModels()

    /**
     * Starts at 20 and is overwritten on every composition of ComposableScreen. It is read by
     * showRoute and showLegOnMap, so camera moves use whatever value the latest composition
     * stored.
     */
    private var boundsPadding = 20

    /**
     * The navArgs delegate reads the arguments from the fragment's navigation bundle. They are
     * passed to the view model each time the view is ready, and initialState is not used.
     */
    override fun onViewReady(view: View, initialState: Boolean) {
        val arguments: JourneyArguments by navArgs()
        viewModel.initArguments(arguments)
    }

    // Padding used when fitting bounds on the map: 10% of the largest screen dimension
    @Composable
    private fun CalculatePaddingForBounds(): Int {
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp
        val screenHeightDp = configuration.screenHeightDp
        // Worked example: a 411 x 843 dp screen gives max 843, times 0.1 is 84.3, truncated to 84,
        // and 84.dp is then converted to pixels.
        return (maxOf(screenHeightDp, screenWidthDp) * 0.1f).toInt().dp.toPixels()
    }

    @Composable
    override fun ComposableScreen() {
        // A side effect during composition, so the padding follows the current configuration, for
        // example after rotation.
        boundsPadding = CalculatePaddingForBounds()
        val openStreetMapController = if (openStreetMapService.isEnabled()) OsmMapController() else null
        // Result.Loading is the initial value, so NTContentState has a result to show before the
        // LiveData first emits.
        val legsState by viewModel.legsState.observeAsState(Result.Loading)
        val selectedPosition by viewModel.selectedPosition.observeAsState()

        JourneyLegView(legsState, selectedPosition, openStreetMapController)
    }

    @Composable
    fun JourneyLegView(result: Result<LegItems>, selectedPosition: Int?, openStreetMapController: OsmMapController?) {
        NTContentState(result) { items ->
            // Until a leg is tapped, the leg that the screen was opened for is the selected one.
            val currentPosition = selectedPosition ?: items.selected
            Column(modifier = Modifier.fillMaxSize()) {
                JourneyLegMap(items, currentPosition, openStreetMapController)
                // Captured once per content composition and sent with each analytics event
                // alongside the current position.
                val legCount = items.legs.size
                // Selecting a leg records the position in the view model and updates the map in
                // the same callback. With no OSM controller, updateMapLeg ends in
                // viewModel.selectLeg rather than a camera move.
                JourneyLegList(
                    items = items,
                    selected = currentPosition,
                    onLegSelected = { position ->
                        viewModel.selectPosition(position)
                        updateMapLeg(openStreetMapController, items, position)
                    },
                    onLocationClick = { locationId ->
                        analyticsService.trackEvent(2132017295, currentPosition, legCount)
                        navigate(JourneyLegFragmentDirections.location(locationId))
                    },
                    onNavigationClick = { navigationParams ->
                        requireActivity().startActivityOrWarn(
                            navigationParams.getMapIntent(resourceService, openStreetMapService.isEnabled()),
                            if (openStreetMapService.isEnabled()) 2132018667 else 2132018665,
                        ) {
                            analyticsService.trackEvent(2132017296, currentPosition, legCount)
                        }
                    },
                    onDisturbanceClick = { disturbanceId ->
                        analyticsService.trackEvent(2132017297, currentPosition, legCount)
                        navigate(JourneyLegFragmentDirections.disturbance(disturbanceId))
                    },
                )
            }
        }
    }

    @Composable
    fun ColumnScope.JourneyLegMap(items: LegItems, currentPosition: Int, openStreetMapController: OsmMapController?) {
        // weight(1f) gives the map box the column height left over after the unweighted leg list
        // is measured.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            if (openStreetMapController != null) {
                // onMapLoaded receives the map's MapControls, and only from then on can the route
                // and leg be drawn through it.
                OpenStreetMapJourneyLeg(
                    osmHelper = openStreetMapController,
                    fragment = this@JourneyLegFragment,
                    markerClickListener = { navigateToTag(it) },
                    onMapLoaded = { updateMapFromHelper(it, items, currentPosition) },
                )
            } else {
                // The Google branch calls updateMapAndLeg with null controls and an empty
                // onUpdateMap, so no route is drawn here. Only the current leg is handed to the
                // view model.
                JourneyLegGoogleMap(
                    data = items,
                    currentLocationService = currentLocationService,
                    permissionHelper = permissionHelper,
                    onLoaded = {
                        updateMapAndLeg(items, null, currentPosition) { }
                    },
                    actionsService = viewModel,
                    classesLoader = viewModel,
                    onActionClick = { navigateToTag(it.tag) },
                )
            }

            // Declared after the map inside the Box, so it is drawn on top of it.
            // statusBarsPadding keeps it below the status bar.
            NTTopBackButton(
                onClick = { navigateBack() },
                modifier = Modifier.statusBarsPadding(),
            )
        }
    }

    /**
     * Default map settings are applied before the route and leg, so these are drawn onto an
     * already configured map.
     */
    private fun updateMapFromHelper(mapControlsHelper: MapControls, data: LegItems, selectedPosition: Int) {
        val isLocationGranted = settingsPermissionsService.isGranted(LocationFeature.Location)
        val context = requireContext()
        mapControlsHelper.applyDefaultMap(context, isLocationGranted)
        updateMapAndLeg(data, mapControlsHelper, selectedPosition) { directions ->
            showRoute(mapControlsHelper, directions)
        }
    }

    private fun updateMapAndLeg(
        data: LegItems,
        mapControlsHelper: MapControls?,
        selectedPosition: Int,
        onUpdateMap: (Directions) -> Unit,
    ) {
        // When the fragment is not visible, neither the route nor the leg is applied.
        if (isVisible) {
            // The route is shown before the leg, so the leg's animated camera move runs last and
            // the camera ends on the selected leg.
            onUpdateMap(data.directions)
            updateMapLeg(mapControlsHelper, data, selectedPosition)
        }
    }

    private fun updateMapLeg(mapControlsHelper: MapControls?, data: LegItems, selectedPosition: Int) {
        // A position outside the legs list, such as -1 or legs.size, does nothing.
        val leg = data.legs.getOrNull(selectedPosition) ?: return
        showLegOnMap(mapControlsHelper, leg)
    }

    private fun showRoute(mapControlsHelper: MapControls, directions: Directions) {
        // The camera jumps instantly to the whole route. showLegOnMap then animates from there to
        // the leg.
        mapControlsHelper.moveCameraToBounds(directions.bounds, boundsPadding, MapMovement.Instant)
        mapControlsHelper.showDirections(directions, true, true)
    }

    private fun showLegOnMap(mapControlsHelper: MapControls?, leg: LegItem) {
        if (mapControlsHelper != null) {
            mapControlsHelper.moveCameraToBounds(leg.bounds, boundsPadding, MapMovement.Animated)
            mapControlsHelper.highlightLeg(leg.id)
        } else {
            // With no map controls to drive, the selection is passed to the view model instead.
            viewModel.selectLeg(leg)
        }
    }

    /**
     * Only DirectionsLegMessage tags lead to the disturbance screen. The result tells the caller
     * whether the tag was handled, and false is returned for any other tag, including null.
     */
    private fun navigateToTag(tag: Any?): Boolean {
        if (tag is DirectionsLegMessage) {
            navigate(JourneyLegFragmentDirections.disturbance(tag.disturbanceId))
            return true
        }

        return false
    }
}
