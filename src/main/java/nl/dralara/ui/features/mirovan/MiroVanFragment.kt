/*
 * Lets the user pick a location by panning a map under a fixed center pin, and sends the chosen
 * location back to the previous screen. Whenever the camera settles, the map center is
 * reverse-geocoded and the address goes to mapViewModel; while the camera moves, the selection is
 * cleared. When mapViewModel's selected-location result becomes a Result.Success, ComposableScreen
 * posts it as a fragment result together with the journey part, then navigates back. Camera
 * requests, from initial framing, the center-on-me button and the location search result, go
 * through mapViewModel, which NTGoogleMap also receives.
 */
package nl.dralara.ui.features.mirovan

import android.location.Geocoder
import android.os.Build
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import dagger.hilt.android.AndroidEntryPoint
import extensions.navigateBack
import app.android.util.isWithin
import app.android.util.setFragmentResult
import app.android.util.setFragmentResultListener
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationSource
import mirovan.SelectMapBottomSheet
import mirovan.MiroVanFragmentArgs
import mirovan.MiroVanViewModel
import mirovan.MiroVanViewState
import app.directions.MapDefaults
import ui.components.custom.MapButton
import components.NTGoogleMap
import ui.components.custom.NTMarkerData
import components.mapUiSettings
import components.rememberMapProperties
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.Result
import nl.dralara.domain.ThemeBasedDrawableResource
import nl.dralara.services.library.current_location.CurrentLocationService
import app.config.PermissionHelper
import ui.components.nativecomposable.sheetScaffold
import ui.components.nativecomposable.NTScaffoldFullScreenNoTopBar

@AndroidEntryPoint
class MiroVanFragment : HiltMiroVanFragment() {

    /**
     * Returned by screenNameRes.
     */
    private val titleRes = R.string.choose_on_map

    /**
     * Navigation arguments; otherLocation and journeyPart choose the marker, the initial framing
     * and the journey part sent back with the result.
     */
    private val viewModel by navArgs<MiroVanFragmentArgs>()

    /**
     * Shared with NTGoogleMap and the bottom sheet; it holds the sheet state, the
     * selected-location result and the camera requests.
     */
    val mapViewModel by viewModels<MiroVanViewModel>()

    @Inject
    lateinit var currentLocationService: CurrentLocationService

    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Uses only the last known position, so this is null when no fix is known.
     */
    private suspend fun getLastKnownLatLng(): LatLng? =
        currentLocationService.requestLocation(LocationSource.LastKnown).latLng

    /**
     * The center-on-me button passes no fallback, so with no known position the camera does not
     * move.
     */
    private suspend fun centerMapOn(fallbackLatLng: LatLng? = null) {
        val latLng = getLastKnownLatLng() ?: fallbackLatLng
        if (latLng != null) {
            mapViewModel.moveTo(latLng)
        }
    }

    /**
     * Frames the map from up to two points: otherLocation from the arguments and the last known
     * device position.
     */
    private suspend fun fitMapToLocations() {
        val locationLatLng = viewModel.otherLocation?.latLong
        val currentLatLng = getLastKnownLatLng()
        val latLngs = listOfNotNull(
            locationLatLng,
            currentLatLng
        )
        when {
            // Neither point is known, so the camera goes to the default location.
            latLngs.isEmpty() -> {
                mapViewModel.moveTo(MapDefaults.DEFAULT_LOCATION)
            }
            // Only one of the two points is known, whichever it is.
            latLngs.size == 1 -> {
                mapViewModel.moveTo(latLngs.first())
            }
            else -> {
                // Stay on the location when it is close to the current location, otherwise show both
                val isCloseToCurrentLocation = locationLatLng!!.isWithin(currentLatLng!!, 400.0)

                // Both values are non-null in this branch because the list has two entries. For
                // example, a location inside the 400.0 limit keeps only that location in view, and
                // one farther away gets bounds covering both points.
                if (isCloseToCurrentLocation) {
                    mapViewModel.moveTo(locationLatLng)
                } else {
                    mapViewModel.moveToBounds(latLngs)
                }
            }
        }
    }

    /**
     * The location picked there comes back through the listener registered in onViewReady.
     */
    private fun navigateToLocationSearchFragment() {
        navigate(
            MiroVanDirections.toLocationSearch()
        )
    }

    @Composable
    private fun convertToNTMarker(location: PlannerLocation): NTMarkerData? {
        // A location without coordinates gets no marker.
        val latLng = location.latLong ?: return null
        // The marker click hides the info window and returns true.
        return NTMarkerData(
            latLong = latLng,
            title = stringResource(id = if (viewModel.journeyPart == JourneyPart.From) R.string.origin_marker_title else R.string.destination_marker_title),
            snippet = location.label,
            themeBasedDrawableResource = if (viewModel.journeyPart == JourneyPart.From) {
                ThemeBasedDrawableResource(
                    lightModeId = R.drawable.ic_origin_marker,
                    darkModeId = R.drawable.ic_origin_marker_dark
                )
            } else {
                ThemeBasedDrawableResource(
                    lightModeId = R.drawable.ic_destination_marker,
                    darkModeId = R.drawable.ic_destination_marker_dark
                )
            },
            onClick = {
                it.hideInfoWindow()
                true
            }
        )
    }

    @Composable
    private fun getMapActionButton(): Set<MapButton> {
        // Holds only the center-on-me button; its lookup runs in the view lifecycle scope, so it
        // ends with the view.
        val buttons = mutableSetOf<MapButton>()

        // Center on me
        buttons.add(
            MapButton.CurrentLocation(onClick = { viewLifecycleOwner.lifecycleScope.launch { centerMapOn() } }),
        )

        return buttons
    }

    @Composable
    private fun SelectMapView(bottomPadding: Dp) {
        // Built again on each recomposition from the composition's context.
        val geocoder = Geocoder(LocalContext.current)

        NTScaffoldFullScreenNoTopBar(
            modifier = Modifier
                .padding(bottom = bottomPadding),
            onBackClicked = { navigateBack() }
        ) {

            // Resolved during composition, because stringResource cannot be called inside the
            // effect's coroutine.
            val errorText = stringResource(R.string.could_not_get_location_from_map)

            // Starts at the default camera position; fitMapToLocations does the real framing
            // later.
            val cameraPositionState = rememberCameraPositionState {
                position = MapDefaults.DEFAULT_CAMERA_POSITION
            }

            // Look up the address under the map center once the camera stops moving
            LaunchedEffect(cameraPositionState.isMoving) {
                // The effect is keyed on isMoving, so it runs when panning starts and again when
                // it stops, and a new start cancels a lookup still in progress.
                if (cameraPositionState.isMoving.not()) {
                    val latLong = cameraPositionState.position.target
                    val latitude = latLong.latitude
                    val longitude = latLong.longitude
                    analyticsService.trackMapMoved()
                    try {
                        // From API 33 the callback overload delivers the first address
                        // asynchronously; older versions use the blocking call on the IO
                        // dispatcher.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            geocoder.getFromLocation(
                                latitude,
                                longitude,
                                1
                            ) { addressList ->
                                mapViewModel.setAddress(addressList.firstOrNull())
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            val addresses = withContext(Dispatchers.IO) { geocoder.getFromLocation(latitude, longitude, 1) }
                            // A null or empty result is passed on as a null address.
                            mapViewModel.setAddress(addresses?.firstOrNull())
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so effect cancellation is not reported as an error message.
                        throw e
                    } catch (e: Exception) {
                        // Any other failure of the lookup shows the error text instead of an
                        // address.
                        mapViewModel.showMessage(errorText)
                    }
                } else {
                    // Clearing while the camera moves keeps a stale address from staying selected.
                    mapViewModel.clearSelection()
                }
            }

            val mapProperties = rememberMapProperties(isMyLocationEnabled = true)
            val uiSettings = mapUiSettings(zoomGesturesEnabled = true)
            val mapButtons = getMapActionButton()
            // At most one marker, for otherLocation.
            val markers = viewModel.otherLocation
                ?.let { convertToNTMarker(it) }
                ?.let { listOf(it) }
                ?: emptyList()

            NTGoogleMap(
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = uiSettings,
                markers = markers,
                mapButtons = mapButtons,
                viewModel = mapViewModel,
                permissionHelper = permissionHelper
            )

            val scope = rememberCoroutineScope()
            // When mapViewModel.visible fires, the map is framed once and the flag is then set
            // back to false.
            observeEvent(mapViewModel.visible) {
                scope.launch {
                    fitMapToLocations()
                    mapViewModel.visible.value = false
                }
            }

            // Pin marking the center of the map
            val markerHeight = 37.dp
            // Centered, then raised by half its height, so its bottom edge sits on the map center;
            // at 37 dp tall it moves up 18.5 dp.
            Image(
                painter = painterResource(id = R.drawable.ic_set_destination_marker),
                contentDescription = null,
                modifier = Modifier
                    .height(markerHeight)
                    .align(Alignment.Center)
                    .offset(y = -(markerHeight / 2))
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // Used both as the sheet peek height and as the map's bottom padding, so the map ends
        // where the collapsed sheet begins.
        val defaultPeekHeight = 240.dp
        val sheetViewState by mapViewModel.viewStateLiveData.observeAsState(MiroVanViewState())
        val result by mapViewModel.selectedLocationLiveData.observeAsState()
        // Keying the effect on this boolean reruns it only when the result switches between
        // success and non-success.
        val isValid = result is Result.Success<*>
        LaunchedEffect(isValid) {
            if (result is Result.Success<*>) {
                // A success holding a null value posts nothing and does not navigate.
                result?.value?.let {
                    // The caller reads the location and the journey part under these two keys.
                    setFragmentResult(
                        FragmentResult.RequestKey.MiroVanLocationResult, bundleOf(
                            "MiroVanLocation" to it, "MiroVanJourneyPart" to viewModel.journeyPart
                        )
                    )

                    analyticsService.trackLocationSelected()

                    // Leaves only after the result has been posted, so the previous screen
                    // receives it.
                    navigateBack()
                }
            }
        }

        sheetScaffold(
            {
                SelectMapView(defaultPeekHeight)
            },
            {
                // The sheet's action sets loading on mapViewModel, and its loading flag follows
                // whether the result is Result.Loading.
                SelectMapBottomSheet(
                    sheetViewState,
                    ::navigateToLocationSearchFragment,
                    { mapViewModel.setLoading(true) },
                    result is Result.Loading
                )
            },
            sheetPeekHeight = defaultPeekHeight
        )
    }

    /**
     * Always the choose-on-map title.
     */
    override val screenNameRes: Int? get() {
        return titleRes
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // The open event is tracked only on the first view state, not on later view recreations.
        if (initialState) {
            analyticsService.trackOpened()
        }

        // Reads the location with the typed getParcelable from API 33 and with the older overload
        // before that; a missing location or one without coordinates leaves the map where it is.
        setFragmentResultListener(FragmentResult.RequestKey.MiroVanLocationSearchResult) { _, bundle ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("MiroVanLocationSearchLocation", PlannerLocation::class.java)
            else bundle.getParcelable<PlannerLocation>("MiroVanLocationSearchLocation"))?.let { plannerLocation ->
                plannerLocation.latLong?.let { latLong ->
                    mapViewModel.moveTo(latLong)
                }
            }
        }

    }
}
