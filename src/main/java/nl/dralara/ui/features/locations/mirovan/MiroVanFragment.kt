/*
 * Lets the user pick a location by panning a map under a fixed center pin, then hands the pick
 * back to the previous screen as a fragment result. The composable screen observes the map view
 * model's UI state and result. Whenever the camera stops, Geocoder looks up the address under the
 * center and passes it into that view model; confirming in the bottom sheet calls
 * selectLocation(true). When the result becomes a Success holding a MapSelectLocation, the value
 * is written under MiroVanLocationResult together with the navigation argument's journey part, and
 * the fragment navigates back. A search screen opened from the sheet returns a location that only
 * moves the camera.
 */
package nl.dralara.ui.features.locations.mirovan

import android.location.Geocoder
import android.os.Build
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import components.NTBackButton
import components.NTBottomSheetScaffold
import ui.components.nativecomposable.NTScaffold
import extensions.isWithinDistance
import extensions.navigateBack
import app.android.util.setFragmentResult
import app.android.util.setFragmentResultListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationRequestType
import mapselect.MapUiState
import mapselect.SelectOnMapBottomSheet
import mapselect.SelectOnMapFragmentArgs
import mapselect.SelectOnMapSheetConfig
import mapselect.SelectOnMapViewModel
import maps.MapDefaults
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.Result
import nl.dralara.domain.ThemeBasedDrawableResource
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.BaseComposeFragment
import ntmap.MapActionButton
import ntmap.NTMap
import ntmap.NTMarker
import ntmap.mapUiSettings
import ntmap.rememberMapProperties
import permissions.PermissionHelper

class MiroVanFragment : BaseComposeFragment() {
    @Inject
    lateinit var currentLocationService: CurrentLocationService

    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Despite its name, this holds the navigation arguments, which supply journeyPart and the
     * already known location shown as a marker.
     */
    private val viewModel by navArgs<SelectOnMapFragmentArgs>()

    override val titleRes: Int = 2132017467

    /**
     * Built through the fragment's viewModelFactory on first access, with no locking, so it is
     * shared by the composables and the search-result listener.
     */
    private val mapViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(SelectOnMapViewModel::class.java)
    }

    @Composable
    override fun ComposableScreen() {
        // The same height pads the bottom of the map and sets the sheet's peek height, so the
        // visible map ends where the collapsed sheet begins.
        val searchBarHeight = 240.dp
        val mapUiState by mapViewModel.uiState.observeAsState(MapUiState())
        val result by mapViewModel.result.observeAsState()
        // Keyed on whether the result is a Success, so the effect reruns only when that flips
        // rather than on every emission; a Success with a null value leaves the screen open.
        LaunchedEffect(result is Result.Success) {
            if (result is Result.Success) {
                val value = result?.value as MapSelectLocation?
                if (value != null) {
                    // The result is set before navigateBack so the previous screen's listener
                    // receives it, paired with the journey part that tells it which end of the
                    // trip changed.
                    setFragmentResult(
                        FragmentResult.RequestKey.MiroVanLocationResult,
                        bundleOf(
                            "MiroVanLocation" to value,
                            "MiroVanJourneyPart" to viewModel.journeyPart,
                        ),
                    )
                    events.onLocationSelected()
                    navigateBack()
                }
            }
        }
        NTBottomSheetScaffold(
            {
                SelectMapView(bottomPadding = searchBarHeight)
            },
            {
                // The final flag tells the sheet that a selection is still loading.
                SelectOnMapBottomSheet(
                    mapUiState,
                    ::navigateToLocationSearchFragment,
                    {
                        mapViewModel.selectLocation(true)
                    },
                    result is Result.Loading,
                )
            },
            sheetPeekHeight = searchBarHeight,
            sheetConfig = SelectOnMapSheetConfig.create(),
        )
    }

    override fun setupView(
        view: View,
        initialState: Boolean,
    ) {
        super.setupView(view, initialState)

        // The opened event fires only on the initial setup, not when the view is set up again.
        if (initialState) {
            events.onScreenOpened()
        }

        // Registered on every setup; API 33 and later use the typed getParcelable, older versions
        // the deprecated untyped one.
        setFragmentResultListener(FragmentResult.RequestKey.MiroVanLocationSearchResult) { _, bundle ->
            val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("MiroVanLocationSearchLocation", PlannerLocation::class.java)
            else
                @Suppress("DEPRECATION")
                bundle.getParcelable<PlannerLocation>("MiroVanLocationSearchLocation")
            val latLong = location?.latLong
            // A missing location, or one without coordinates, leaves the camera where it is.
            if (latLong != null) {
                mapViewModel.moveCamera(latLong)
            }
        }
    }

    @Composable
    private fun SelectMapView(bottomPadding: Dp) {
        // Uses the composition's context for address lookups under the map center.
        val geocoder = Geocoder(LocalContext.current)

        NTScaffold(
            {
                NTBackButton({
                    navigateBack()
                })
            },
            Modifier
                .padding(bottom = bottomPadding),
            scrollable = false,
        ) {
            // Resolved here because stringResource is composable and cannot be called from the
            // effect's catch block below.
            val placeholderText = stringResource(2132018781)

            // The default position applies only when the state is first remembered.
            val cameraPositionState = rememberCameraPositionState {
                position = MapDefaults.defaultCameraPosition
            }

            // Resolve the address under the map center once the camera has stopped moving
            LaunchedEffect(cameraPositionState.isMoving) {
                if (!cameraPositionState.isMoving) {
                    val target = cameraPositionState.position.target
                    val latitude = target.latitude
                    val longitude = target.longitude
                    events.onMapMoved()
                    try {
                        // On API 33 and later the callback overload returns without blocking and
                        // delivers the list later; older versions call the blocking overload on
                        // Dispatchers.IO and read the list directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            geocoder.getFromLocation(
                                latitude,
                                longitude,
                                1,
                            ) { newList ->
                                mapViewModel.onAddressFound(newList.firstOrNull())
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            val list = withContext(Dispatchers.IO) {
                                geocoder.getFromLocation(
                                    latitude,
                                    longitude,
                                    1,
                                )
                            }
                            // At most one result is requested; an empty or null list passes null
                            // to the view model.
                            mapViewModel.onAddressFound(list?.firstOrNull())
                        }
                    } catch (e: Exception) {
                        // Any exception from the lookup reports the placeholder text as the
                        // address instead.
                        mapViewModel.onAddressNotFound(placeholderText)
                    }
                } else {
                    // Each time the camera starts moving, the view model is notified before the
                    // next lookup runs.
                    mapViewModel.onCameraMoving()
                }
            }

            NTMap(
                cameraPositionState,
                properties = rememberMapProperties(isMyLocationEnabled = true),
                uiSettings = mapUiSettings(zoomControlsEnabled = true),
                actions = getMapActionButton(),
                markers = listOfNotNull(
                    viewModel.location?.let {
                        // listOfNotNull drops both a missing location and one whose coordinates
                        // are null, so the map then shows no marker.
                        convertToNTMarker(it)
                    }
                ),
                viewModel = mapViewModel,
                permissionHelper = permissionHelper,
            )

            val coroutineScope = rememberCoroutineScope()
            observeEvent(mapViewModel.fitToRouteRequested) {
                // Launched in a coroutine because fitMapToRoute suspends while fetching the last
                // known location; p(false) is called only after the fit has run.
                coroutineScope.launch {
                    fitMapToRoute()
                    mapViewModel.fitToRouteRequested.p(false)
                }
            }

            // pin
            val pinSize = 37.dp
            // Shifted up by half its size so the image's bottom edge, not its middle, sits on the
            // map center that the geocoder resolves.
            Image(
                painter = painterResource(2131231590),
                contentDescription = null,
                modifier = Modifier
                    .size(pinSize)
                    .align(Alignment.Center)
                    .offset(y = -(pinSize / 2)),
            )
        }
    }

    @Composable
    private fun convertToNTMarker(
        location: PlannerLocation,
    ): NTMarker? {
        val latLong = location.latLong
        // Without coordinates no marker is built, and the caller's listOfNotNull discards the
        // null.
        return if (latLong == null) {
            null
        } else {
            NTMarker(
                latLong = latLong,
                icon = if (viewModel.journeyPart == JourneyPart.From) {
                    ThemeBasedDrawableResource(
                        lightResourceId = R.drawable.ic_map_marker_a_light,
                        darkResourceId = R.drawable.ic_map_marker_a_dark,
                    )
                } else {
                    ThemeBasedDrawableResource(
                        lightResourceId = R.drawable.ic_map_marker_b_light,
                        darkResourceId = R.drawable.ic_map_marker_b_dark,
                    )
                },
                infoWindowTitle = stringResource(
                    id = if (viewModel.journeyPart == JourneyPart.From) {
                        R.string.components_map_marker_info_window_title_origin_pin
                    } else {
                        R.string.components_map_marker_info_window_title_destination_pin
                    },
                ),
                infoWindowSnippet = location.label,
                onClick = { marker ->
                    marker.r()
                    true // stop event from continuing
                },
            )
        }
    }

    @Composable
    private fun getMapActionButton(): Set<MapActionButton.MyLocation> {
        val actions = mutableSetOf<MapActionButton.MyLocation>()

        actions.add(
            MapActionButton.MyLocation({
                centerOnFallback()
            })
        )

        return actions
    }

    /**
     * Asks the location service for its last known position; the result is null when the service
     * has no coordinates.
     */
    private suspend fun requestLastKnownLocation(): LatLng? {
        return currentLocationService
            .getLocation(
                LocationRequestType.LastKnown
            )
            .latLng
    }

    private suspend fun centerOnFallback(
        fallbackLatLng: LatLng? = null,
    ) {
        // The camera moves only when there is no last known location and a fallback was passed.
        val lastKnownLocation = requestLastKnownLocation()

        // only move to the fallback when no last known location is available
        if (lastKnownLocation == null && fallbackLatLng != null) {
            mapViewModel.moveCamera(fallbackLatLng)
        }
    }

    /**
     * Picks the camera move from the destination argument and the last known location. Neither
     * present gives the default position; exactly one centers on it. With both present, if they
     * are within 400.0 by isWithinDistance the map centers on the destination, otherwise it fits
     * bounds around both. The !! cannot fail, because the list holds two items only when both
     * values are non-null.
     */
    private suspend fun fitMapToRoute() {
        val locationDestination = viewModel.location
        val latLongDestination = locationDestination?.latLong
        val currentLatLong = requestLastKnownLocation()

        val coordinates = listOfNotNull(latLongDestination, currentLatLong)
        when {
            coordinates.isEmpty() -> mapViewModel.moveCamera(
                MapDefaults.defaultLatLng,
            )

            coordinates.size == 1 -> mapViewModel.moveCamera(
                coordinates.first(),
            )

            // destination and current location are close together: center on the destination
            isWithinDistance(
                latLongDestination!!,
                currentLatLong!!,
                400.0,
            ) -> mapViewModel.moveCamera(
                latLongDestination,
            )

            else -> mapViewModel.fitBounds(coordinates)
        }
    }

    /**
     * The chosen search location comes back through the listener registered in setupView.
     */
    private fun navigateToLocationSearchFragment() {
        navigate(
            MiroVanFragmentDirections.actionToLocationSearch(),
        )
    }
}
