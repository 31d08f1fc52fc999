/*
 * Shows shared rental vehicles as markers on a map with a bottom sheet that lists them or details
 * the chosen one, all driven by one view state from the view model. The screen forwards its
 * navigation arguments to the view model, and the view model emits the state that feeds both the
 * map and the sheet. Taps on a marker or a list entry go back through setSelectedVehicle, and a
 * null selection returns the sheet to the list. The sheet reports its measured height, and the map
 * uses that height as bottom padding. Picking a vehicle for the first mile sends it back as a
 * fragment result and closes the screen.
 */
package nl.dralara.ui.features.planner.select_shared

import android.view.View
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.components.animations.crossFade
import ui.components.custom.MapButton
import components.NTContentState
import components.NTContentLoading
import components.NTGoogleMap
import components.errorWithTopAppBar
import components.mapUiSettings
import components.rememberMapProperties
import dagger.hilt.android.AndroidEntryPoint
import app.android.util.navigateBack
import app.android.util.setFragmentResult
import javax.inject.Inject
import ui.helpers.MeasureHeight
import navigation.navigateTo
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.Result
import nl.dralara.ui.features.rental.domain.RentalModality
import app.config.PermissionHelper
import ui.components.custom.NTMarkerData
import ui.components.nativecomposable.sheetScaffold
import ui.components.nativecomposable.NTModalBottomSheet
import ui.components.nativecomposable.NTScaffoldFullScreenNoTopBar
import ui.components.nativecomposable.rememberBottomSheetState
import nortalio.NortaLioSettingsView
import nortalio.NortaLioViewModel
import nortalio.NortaLioViewState
import nortalio.SharedVehicleMapIcon
import nortalio.SharedVehicleSelectedView
import nortalio.SharedVehiclesEmptyView
import nortalio.SharedVehiclesListView

@[Suppress("UNUSED") AndroidEntryPoint]
class NortaLioFragment :
  NortaLioHiltFragment() {
  /**
   * Not private because the same instance is handed to NTGoogleMap, and the map buttons call it as
   * well.
   */
  val viewModel by viewModels<NortaLioViewModel>()

  private val navArgs by navArgs<NortaLioFragmentArgs>()

  override val screenNameRes = 2132017407

  /**
   * Used only by NTGoogleMap. Because it is lateinit, reading it before injection throws.
   */
  @Inject lateinit var permissionHelper: PermissionHelper

  override fun onViewReady(view: View, initialState: Boolean) {
    super.onViewReady(view, initialState)
    // Called after super, so the view model gets the selected-vehicle arguments each time the view
    // is ready.
    viewModel.setSelectedVehicleArgs(navArgs.nortaLioArgs)
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  override fun ComposableScreen() {
    // Starts as Loading, so the loading content shows in both the map and the sheet until
    // viewState emits.
    val screenResult by viewModel.viewState.observeAsState(Result.Loading)
    val scaffoldState = rememberBottomSheetState()

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    // Starts at 0.dp until MeasureHeight first reports a value, so the map has no bottom padding
    // until then.
    var sheetHeight by remember { mutableStateOf(0.dp) }
    // Half the screen height, for example 400.dp on an 800.dp screen. It is both the sheet's peek
    // height and the cap on the sheet content's height.
    val minSheetHeight = screenHeight.dp / 2

    // Shared by the markers, the list and the detail view. Passing null clears the selection.
    val onSharedVehicleClicked: (SharedVehicles?) -> Unit = { selectedVehicle ->
      viewModel.setSelectedVehicle(selectedVehicle)
    }

    sheetScaffold(
      content = {
        NTContentState(
          screenResult,
          loadingContent = { NTContentLoading() },
          errorContent = { error ->
            errorWithTopAppBar(error, onClick = { navigateBack() })
          },
          content = { viewState ->
            NortaLioMapView(viewState, sheetHeight, onSharedVehicleClicked)
          },
        )
      },
      sheetContent = {
        NTContentState(
          screenResult,
          modifier = Modifier.heightIn(0.dp, minSheetHeight),
          content = { viewState ->
            // The measured sheet height is used to keep the map clear of the sheet
            MeasureHeight({ sheetHeight = it }) {
              // An empty list shows SharedVehiclesEmptyView instead of the list or detail view, whatever
              // the selection is.
              if (viewState.vehicles.isEmpty()) {
                SharedVehiclesEmptyView(viewState.rentalModality)
              } else {
                // Keyed on the selected vehicle, so switching between the list and the detail view
                // animates.
                crossFade(viewState.selectedVehicle, "crossFadeSharedVehicles") { selectedVehicle ->
                  if (selectedVehicle == null) {
                    SharedVehiclesListView(viewState, onSharedVehicleClicked)
                  } else {
                    // The callbacks are, in order: go back to the list by clearing the selection,
                    // open the vehicle's facility, and choose the vehicle for the first mile.
                    SharedVehicleSelectedView(
                      selectedVehicle,
                      { onSharedVehicleClicked(null) },
                      { navigateToFacility(selectedVehicle.facilityId, selectedVehicle.modality) },
                      { sharedVehicle: SharedVehicles ->
                        setFragmentResult(
                          FragmentResult.RequestKey.NortaLioForFirstMile,
                          bundleOf("SelectedSharedVehicleForFirstMile" to sharedVehicle),
                        )
                        // The result is set before navigating back, so it is already stored under
                        // the request key when the previous screen resumes.
                        navigateBack()
                      },
                    )
                  }
                }
              }
            }
          },
        )
      },
      scaffoldState = scaffoldState,
      sheetPeekHeight = minSheetHeight,
    )
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  fun NortaLioMapView(
    viewState: NortaLioViewState,
    sheetHeight: Dp,
    onSharedVehicleClicked: (sharedVehicle: SharedVehicles?) -> Unit,
  ) {
    // Local to the map view: the settings map button sets it to true, and dismissing or closing
    // the settings sets it to false.
    var sheetOpen by remember { mutableStateOf(false) }

    // The button set is rebuilt on every recomposition of this view.
    val mapButtons = createMapButtons(onSettingsClicked = { sheetOpen = true })

    NTScaffoldFullScreenNoTopBar(onBackClicked = { navigateBack() }) {
      // One marker per vehicle. The selected state is passed to both the icon and the marker.
      val markers = viewState.vehicles.map { sharedVehicle ->
        NTMarkerData(
          latLong = sharedVehicle.latLng,
          anchor = Offset(0.5f, 1.0f),
          customComposable = {
            SharedVehicleMapIcon(
              sharedVehicle.primaryColor,
              viewState.rentalModality.iconRes,
              sharedVehicle.secondaryColor,
              sharedVehicle.type,
              sharedVehicle.available,
              sharedVehicle.upToDate,
              null,
              sharedVehicle.isSelected,
            )
          },
          onClick = {
            onSharedVehicleClicked(sharedVehicle)
            true
          },
          isSelected = sharedVehicle.isSelected,
        )
      }

      // The bottom padding lets the map reach 30.dp under the sheet. For example, a 400.dp sheet
      // gives 370.dp of padding, while an unmeasured 0.dp sheet would give -30.dp, which max
      // clamps to 0.dp.
      NTGoogleMap(
        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, max(sheetHeight - 30.dp, 0.dp)),
        uiSettings = mapUiSettings(myLocationButtonEnabled = true),
        properties = rememberMapProperties(isMyLocationEnabled = true),
        markers = markers,
        mapButtons = mapButtons,
        permissionHelper = permissionHelper,
        viewModel = viewModel,
      )

      // Skipping the partly expanded state makes the settings sheet open fully.
      val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
      NTModalBottomSheet(sheetOpen, { sheetOpen = false }, sheetState = sheetState) {
        // Shows true until checkedFlow emits its first value.
        val settingEnabled by viewModel.checkedFlow.observeAsState(true)
        NortaLioSettingsView(
          settingEnabled,
          { enabled -> viewModel.setChecked(enabled) },
          { sheetOpen = false },
        )
      }
    }
  }

  /**
   * mutableSetOf keeps insertion order, so Settings comes before CurrentLocation.
   */
  private fun createMapButtons(onSettingsClicked: () -> Unit): Set<MapButton> {
    val mapButtons = mutableSetOf<MapButton>()
    mapButtons.add(MapButton.Settings(onClick = { onSettingsClicked() }))
    mapButtons.add(MapButton.CurrentLocation(onClick = { viewModel.centerOnLastKnownLocation() }))
    return mapButtons
  }

  /**
   * Navigates to the facility screen with the vehicle's facility id and modality, as used by the
   * selected-vehicle view.
   */
  private fun navigateToFacility(
    facilityId: String,
    rentalModality: RentalModality,
  ) {
    navigateTo(
      NortaLioFragmentDirections.toFacility(facilityId, rentalModality),
    )
  }
}
