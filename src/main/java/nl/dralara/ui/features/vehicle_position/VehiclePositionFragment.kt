/*
 * Shows a vehicle's journey on a map, with stop markers, route lines and a live vehicle marker,
 * plus a bottom sheet that lists the journey details. On first view setup the fragment passes its
 * navigation arguments to the view model. ComposableScreen then observes the view model's UI state
 * and builds a scaffold in which the map and the sheet share one saved bottom padding value. The
 * sheet reports its peek height into that value, which sets both the sheet's peek height and the
 * map's animated bottom padding. Map buttons and sheet callbacks move the camera through the same
 * view model.
 */
package nl.dralara.ui.features.vehicle_position

import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.components.custom.MapButton
import components.NTContentState
import components.errorWithTopAppBar
import components.NTGoogleMap
import ui.components.custom.NTMarkerData
import components.mapUiSettings
import components.rememberMapProperties
import javax.inject.Inject
import location.LocationSource
import nl.dralara.domain.Result
import nl.dralara.services.library.current_location.CurrentLocationService
import app.config.PermissionHelper
import ui.helpers.dpStateSaver
import ui.components.nativecomposable.headerSheetScaffold
import ui.components.nativecomposable.NTScaffoldFullScreenNoTopBar
import ui.components.nativecomposable.collapseBottomSheet
import ui.components.nativecomposable.rememberBottomSheetState
import app.theme.DimenTokens
import app.android.util.dismissKeyboard
import ui.components.custom.LiveLocation
import app.ui.vehicleposition.TimetableJourney
import app.ui.vehicleposition.TimetableLivePosition
import app.ui.vehicleposition.VehiclePositionViewState
import app.ui.vehicleposition.TimetableViewModel
import app.ui.vehicleposition.VehiclePositionFragmentArgs
import app.ui.vehicleposition.vehiclePositionBottomSheetContent
import app.ui.vehicleposition.vehiclePositionBottomSheetHeader

class VehiclePositionFragment : VehiclePositionFragmentBase() {

  override val screenNameRes = 2132017486
  /**
   * Fragment-scoped, so the map, the map buttons and the sheet callbacks all act on one shared
   * instance.
   */
  private val viewModel: TimetableViewModel by viewModels()
  private val navArgs: VehiclePositionFragmentArgs by navArgs()
  @Inject lateinit var currentLocationService: CurrentLocationService
  @Inject lateinit var permissionHelper: PermissionHelper

  override fun onViewReady(view: View, initialState: Boolean) {
    super.onViewReady(view, initialState)

    // The request is sent only when initialState is true, so later calls with false keep the view
    // model's existing request and loaded state.
    if (initialState) {
      viewModel.updateRequest(navArgs.timetableRequest, navArgs.clusterCode)
    }
  }

  @Composable
  private fun MapView(
      scope: BoxScope,
      result: Result<VehiclePositionViewState>,
      bottomPadding: Dp,
      isBottomSheetExpanded: Boolean,
      onBottomSheetStateChangeWhileDragging: () -> Unit,
  ) {
    val timetableUiState = result.value
    val journey = timetableUiState?.journey
    val timetableLivePosition = timetableUiState?.timetableLivePosition

    // While the sheet is expanded the map shows no action buttons at all; once it collapses, the
    // set is rebuilt from the current result.
    val mapActionButtons = if (isBottomSheetExpanded) emptySet() else getMapActionButtons(result, journey, timetableLivePosition)

    // Journey markers come first, then the live position's background marker, then its main
    // marker. Any missing piece is skipped, so with no journey and no live position the list is
    // empty.
    val markers = mutableListOf<NTMarkerData>().apply {
      journey?.dataMapMarkers?.let { addAll(it) }
      timetableLivePosition?.let {
        it.markerDataBackground?.let { bg -> add(bg) }
        it.markerData?.let { m -> add(m) }
      }
    }

    // Eases the padding over 300 ms, so the map's visible area follows the sheet's peek height
    // instead of jumping when a new height is reported.
    val animatedPadding by animateDpAsState(
        targetValue = bottomPadding,
        animationSpec = tween(300),
        label = "animatePaddingBottom",
    )

    // Builds the full-screen map, applying the animated bottom padding, the collected markers, the
    // journey's route lines (none when there is no journey) and the chosen map buttons.
    NTScaffoldFullScreenNoTopBar(onBackClicked = onBottomSheetStateChangeWhileDragging) {
      NTGoogleMap(
          modifier = Modifier.fillMaxSize().padding(bottom = animatedPadding),
          properties = rememberMapProperties(isMyLocationEnabled = true),
          uiSettings = mapUiSettings(myLocationButtonEnabled = true),
          markers = markers,
          polyLines = journey?.polyLines ?: emptyList(),
          mapButtons = mapActionButtons,
          viewModel = viewModel,
          permissionHelper = permissionHelper,
      )
    }
  }

  @Composable
  private fun getMapActionButtons(
      result: Result<VehiclePositionViewState>?,
      journey: TimetableJourney?,
      timetableLivePosition: TimetableLivePosition?,
  ): Set<MapButton> {
      // Clicks launch their location request in this composition-bound scope, so a pending request
      // is cancelled when the screen leaves composition.
      val coroutineScope = rememberCoroutineScope()
      return mutableSetOf<MapButton>().apply {
        // Current location button only when the result is a success
        if (result is Result.Success) {
            val onCurrentLocationClick: () -> Unit = {
              coroutineScope.launch {
                val currentLocation =
                    currentLocationService.requestLocation(LocationSource.LastKnown)
                currentLocation.latLng?.let { latLng ->
                    viewModel.moveCameraTo(latLng)
                }
              }
            }
            add(MapButton.CurrentLocation(onCurrentLocationClick))
        }
        // The route button needs a journey, and the live button needs both a journey and a live
        // position. For example, a success with a journey but no live position gives the
        // current-location and route buttons only.
        if (journey != null) {
            val onRouteClick: () -> Unit = {
              viewModel.fitCameraToStops(
                  journey.intermediateStops
              )
            }
            add(MapButton.Route(onRouteClick))
            if (timetableLivePosition != null) {
              // The live button's icon is taken from the journey's modality, so it matches that
              // kind of vehicle.
              val markerImage = journey.modality.modality.markerImageId
              val onLiveClick: () -> Unit = {
                viewModel.recenterOnVehicle()
              }
              add(LiveLocation(onLiveClick, iconRes = markerImage))
            }
        }
      }
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  override fun ComposableScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
      val onBack: () -> Unit = { dismissKeyboard() }
      val coroutineScope = rememberCoroutineScope()
      // The sheet may grow to the screen height minus a fixed spacing token. The same value is
      // passed as the sheet's default peek height.
      val bottomSheetMaxHeight: Dp =
          LocalConfiguration.current.screenHeightDp.dp - DimenTokens.dimension22

      // observeAsState starts as null, so nothing inside the Box is drawn until the view model
      // publishes its first result.
      val result = viewModel.getUIState().observeAsState()

      result.value?.let { itResult ->
        val scaffoldState = rememberBottomSheetState()
        // Starts at 0.dp until the sheet reports its peek height. The saver keeps the measured
        // value across recreation, so the sheet and map padding don't reset to zero.
        var bottomPadding by rememberSaveable(saver = dpStateSaver()) { mutableStateOf(0.dp) }

        // Error, loading and success states are chosen by NTContentState. Retry and refresh both
        // reload the timetable.
        headerSheetScaffold(
            content = {
              NTContentState(
                  result = itResult,
                  content = {
                    MapView(
                        scope = this,
                        result = itResult,
                        bottomPadding = bottomPadding,
                        isBottomSheetExpanded =
                            scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded,
                        onBottomSheetStateChangeWhileDragging = onBack,
                    )
                  },
                  onRetry = { viewModel.refreshTimetable() },
                  onRefresh = { viewModel.refreshTimetable() },
                  errorContent = { error -> errorWithTopAppBar(error, onBack) },
                  loadingContent = {},
              )
            },
            sheetHeader = {
              if (itResult is Result.Success) {
                // Both the header and the content render only for a success result; for any other
                // result the sheet stays empty.
                vehiclePositionBottomSheetHeader(itResult.value)
              }
            },
            sheetContent = {
              if (itResult is Result.Success) {
                // Clicking a stop or the live location moves the camera and then collapses the
                // sheet, leaving the map visible. The reported peek height is written to
                // bottomPadding, which drives both sheetPeekHeight and the map padding.
                vehiclePositionBottomSheetContent(
                    viewState = itResult.value,
                    onStopClicked = { timetableStop ->
                      viewModel.moveCameraTo(timetableStop.latLong)
                      collapseBottomSheet(scaffoldState, coroutineScope)
                    },
                    onLiveLocationClicked = {
                      viewModel.recenterOnVehicle()
                      collapseBottomSheet(scaffoldState, coroutineScope)
                    },
                    onPeekHeightCalculated = { height -> bottomPadding = height },
                    autoExpand = scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded,
                    defaultPeekHeight = bottomSheetMaxHeight,
                )
              }
            },
            scaffoldState = scaffoldState,
            sheetMaxHeight = bottomSheetMaxHeight,
            sheetPeekHeight = bottomPadding,
        )
      }
    }
  }
}
