/*
 * Hosts a rental map inside a Compose screen and drives its camera, markers, error states and
 * location search for subclasses, which supply the view binding, cards, map container, initial map
 * state and map view model. ComposableScreen inflates or rebinds the binding through AndroidView.
 * initializeMap then builds either an OSM controller or a Google map presenter, and once it is
 * ready attachMapHelper styles the map, places the camera and notifies the map view model. binding
 * and mapHelper live only as long as the view and are cleared in onDestroyView, so every call
 * routed through mapHelper does nothing before the map is attached or after the view is gone.
 * Items picked in the location search are routed into the map view model as a planner location.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.android.util.addOnBackPressedCallback
import app.android.util.openLocationSettings
import app.android.util.openPermissionSettings
import app.android.util.resolveThemeAttribute
import app.android.util.showToast
import androidx.viewbinding.ViewBinding
import components.NTContentState
import app.directions.LocationMarker
import app.directions.MapControls
import app.directions.MapItem
import app.directions.MapListener
import app.directions.MapMovement
import app.directions.MapPresenter
import app.directions.OsmMapController
import app.location.LocationFragment
import app.location.LocationSearchList
import app.map.markers.MapShapes
import app.map.markers.MarkerBitmaps
import app.platform.LocationFeature
import ui.components.nativecomposable.NTSnackbarHost
import app.theme.AppTheme
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.launch
import nl.dralara.domain.DefaultErrorMessage
import nl.dralara.domain.LocationListItem
import nl.dralara.domain.Result
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import nl.dralara.ui.components.deprecated_view.DeprecatedViewActionCallback
import nl.dralara.ui.components.deprecated_view.DeprecatedViewValueCallback
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView
import nl.dralara.ui.features.rental.main.MapConstraints

abstract class BaseRentalMapFragment<T : ViewBinding> : LocationFragment(),
    DeprecatedViewValueCallback {

    /**
     * Created lazily in ComposableScreen's AndroidView factory and nulled in onDestroyView;
     * getBinding throws while it is null.
     */
    private var binding: T? = null

    /**
     * Set only by attachMapHelper once the map has loaded. While it is non-null, initializeMap
     * only refreshes and does not create a second map.
     */
    private var mapHelper: MapControls? = null

    /**
     * Defaults to null so subclasses opt in by overriding; every use is null-safe, so the search
     * features are skipped when it is absent.
     */
    protected open val locationSearchView: RentalLocationSearchView? = null

    protected open val composeView: ComposeView? = null

    protected open val messageView: TextView? = null

    /**
     * Lazy because resources need an attached context; this pixel padding is used by both
     * bounds-based camera moves.
     */
    private val mapPadding by lazy { resources.getDimensionPixelSize(2131166187) }

    protected open val isMapEnabled: Boolean = true

    override val viewModel: RentalLocationSearchViewModel by viewModels()

    protected fun hasMapHelper(): Boolean = mapHelper != null

    /**
     * Returns false when no map is attached or the map view model is not a MapViewModel; otherwise
     * the view model decides from the current zoom.
     */
    protected fun isSheetVisible(): Boolean {
        val zoom = mapHelper?.getZoom()?.toDouble() ?: return false
        return (getMapViewModel() as? MapViewModel)?.isZoomedOut(zoom) ?: false
    }

    abstract fun useOsmMap(): Boolean

    abstract fun onContactLocationOpened()

    abstract fun getMapViewModel(): ViewModel

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun getErrorView(): ContentStateLayout

    abstract fun getMapContainer(): ViewGroup

    abstract fun getMapState(): MapState

    protected abstract fun getCards(): List<CardView>

    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    abstract fun T.bindViews(initialState: Boolean)

    /**
     * The callback starts disabled and follows locationSearchActive, so while search is active
     * back dismisses the search instead of leaving the screen. Null emissions leave the last state
     * in place.
     */
    protected open fun setupBackNavigation(viewModel: MapViewModel) {
        val backCallback = addOnBackPressedCallback(false) { viewModel.dismissLocationSearch() }
        viewModel.locationSearchActive.observe(viewLifecycleOwner) { enabled ->
            enabled?.let { backCallback.isEnabled = it }
        }
    }

    /**
     * Marks search active in the view model before filling the input, which also enables the back
     * callback above.
     */
    protected fun setupLocationSearch(viewModel: MapViewModel, locationSearchView: RentalLocationSearchView, locationLabel: String) {
        viewModel.setLocationSearchActive(true)
        locationSearchView.setLocationSearchInput(locationLabel)
    }

    /**
     * Resets the view first; the constraints reach the view model only if it implements
     * MapListener.
     */
    protected fun applyMapConstraints(mapConstraints: MapConstraints) {
        mapHelper?.resetView()
        (getMapViewModel() as? MapListener)?.updateMapConstraints(mapConstraints)
    }

    /**
     * Runs when the map has finished loading. The helper is stored first so the later calls can
     * use it; the my-location layer is applied only if location permission is already granted; the
     * camera is placed and the camera listener registered before the state listener is notified.
     */
    private fun attachMapHelper(helper: MapControls) {
        mapHelper = helper
        val hasLocationPermission = settingsPermissionsService.isGranted(LocationFeature.Location)
        helper.applyRentalMap(requireContext(), hasLocationPermission, false, isMapEnabled)
        helper.moveToInitialPosition()
        (getMapViewModel() as? MapViewModel)?.let { setMapListener(it) }
        refreshMap()
    }

    /**
     * getMapViewModel() must implement MapStateListener; otherwise this cast throws.
     */
    private fun refreshMap() {
        (getMapViewModel() as MapStateListener).onMapStateChanged()
    }

    /**
     * Position falls back to zoom 16.0 when it has no zoom level; Bounds fits the box with
     * mapPadding. Both moves are instant.
     */
    private fun MapControls.moveToInitialPosition() {
        when (val state = getMapState()) {
            is MapState.Position -> moveCameraTo(state.center, MapMovement.Instant, state.zoomLevel ?: 16.0)
            is MapState.Bounds -> moveCameraToBounds(state.bounds, mapPadding, MapMovement.Instant)
        }
    }

    /**
     * Besides showing the error, flags the GPS error in the map view model so it can react.
     */
    protected fun showGpsError(errorMessageRes: Int, onErrorAction: () -> Unit, onRetry: () -> Unit) {
        showErrorMessage(errorMessageRes, ApiErrorVisual.GpsFailure, onErrorAction, onRetry)
        (getMapViewModel() as? MapViewModel)?.setGpsError()
    }

    protected fun showErrorMessage(errorMessageRes: Int, errorVisual: ApiErrorVisual, onErrorAction: () -> Unit, onRetry: () -> Unit) {
        val message = DefaultErrorMessage(
            getString(errorMessageRes),
            false,
            errorVisual,
            actionText = 2132018705
        )
        val content = ContentStateLayout.ContentError(message, onAction = onErrorAction)
        // The retry listener is set before the error content is shown, so the retry action is in
        // place when the error appears.
        getErrorView().setOnRetryListener(null, onRetry)
        getErrorView().showErrorContent(content)
    }

    protected fun animateCameraTo(center: LatLng?, zoomLevel: Double? = null) {
        // A null center is ignored instead of moving the camera; a null zoomLevel is passed on as
        // it is.
        if (center == null) {
            return
        }
        mapHelper?.moveCameraTo(center, MapMovement.Timed(300), zoomLevel)
    }

    protected fun animateToMarkers(center: LatLng, markers: List<MapItem>) {
        // The bounds come from buildBounds, so the center stays in the middle of the framed area;
        // 14.8 is passed as the zoom argument of the move.
        mapHelper?.moveCameraToBounds(buildBounds(markers.map { it.position }, center), mapPadding, MapMovement.Timed(300), 14.8)
    }

    protected fun setMyLocationEnabled(enabled: Boolean) {
        // Reapplies the whole map setup, with only the my-location flag changed.
        mapHelper?.applyRentalMap(requireContext(), enabled, false, isMapEnabled)
    }

    protected fun setMapListener(listener: MapListener) {
        mapHelper?.setCameraListener(listener)
    }

    /**
     * Shows the refresh spinner and hands three callbacks to the location check: success, then a
     * failure that opens permission settings, then one that opens location settings. Each failure
     * stops the spinner and shows a GPS error whose retry reruns this whole request with the same
     * success callback. The success path does not stop the spinner here.
     */
    protected fun requestGpsLocation(onGpsSuccess: () -> Unit) {
        getSwipeRefreshLayout()?.isRefreshing = true
        checkLocationSettingsAndPermissions(
            {
                (getMapViewModel() as? MapViewModel)?.let { mapViewModel ->
                    mapViewModel.clearGpsError()
                    // Each non-null location emitted while the view is alive becomes the view
                    // model's pending location.
                    mapViewModel.getCurrentLocation().observe(viewLifecycleOwner) { location ->
                        location?.let { mapViewModel.setPendingLocation(it) }
                    }
                }
                // Turns the my-location layer on now that the checks have passed.
                mapHelper?.applyRentalMap(requireContext(), true, false, isMapEnabled)
                onGpsSuccess()
            },
            {
                getSwipeRefreshLayout()?.isRefreshing = false
                showGpsError(
                    2132018061,
                    { requireActivity().openPermissionSettings(LocationFeature.Location) },
                    { requestGpsLocation(onGpsSuccess) }
                )
            },
            {
                getSwipeRefreshLayout()?.isRefreshing = false
                showGpsError(
                    2132018051,
                    this::openLocationSettings,
                    { requestGpsLocation(onGpsSuccess) }
                )
            },
            false
        )
    }

    protected fun updateLocationSearch(viewState: MapMovementEvent) {
        // A pending movement hides the search view and returns early, leaving composeView
        // untouched.
        val hideLocationSearch = viewState.isPending
        locationSearchView?.isVisible = !hideLocationSearch

        if (hideLocationSearch) return

        val isFromLocation = viewState.isFromLocation
        val location = viewState.location
        locationSearchView?.setSearchActive(requireActivity(), isFromLocation, location)
        // The compose result list shows only for the from-location search; its content is replaced
        // on every call.
        composeView?.isVisible = isFromLocation
        composeView?.setContent {
            AppTheme {
                // Shows Loading until listResult emits its first value.
                val result by viewModel.listResult.collectAsState(Result.Loading)
                NTContentState(
                    result,
                    onRetry = { viewModel.retry() },
                    onAction = { viewModel.retry() }
                ) { locations ->
                    LocationSearchList(
                        locations,
                        { item -> routeLocation(item.apiLocation) },
                        { item -> item.apiLocation?.let { selectContactLocation(it) } },
                        {},
                        { item -> addLocation(item.location) },
                        true
                    )
                }
            }
        }
    }

    protected fun updateMarkers(markers: List<MapItem>, bottomSheetOffset: Int? = null) {
        mapHelper?.setMarkers(markers, bottomSheetOffset)
    }

    /**
     * A null message hides the view; otherwise its text is set and announced for accessibility.
     */
    protected fun showToast(toastyMessage: MapMovementUpdate?) {
        messageView?.apply {
            isVisible = toastyMessage != null
            toastyMessage?.let {
                val message = getString(it.message)
                text = message
                announceForAccessibility(message)
            }
        }
    }

    /** A short message over the map, e.g. where a link leads. */
    protected fun showMessage(message: String) = requireContext().showToast(message)

    protected fun clearMap() {
        mapHelper?.hideLocation()
    }

    protected fun getBinding() = binding!!

    /**
     * Height of the first visible card, or 0 when none is visible or it has not been laid out yet.
     */
    protected fun getBottomSheetHeight(): Int =
        getCards().find { it.isVisible }?.height ?: 0

    protected fun buildBounds(coordinates: List<LatLng>, center: LatLng): LatLngBounds =
        with(LatLngBounds.Builder()) {
            // For center (52.0, 5.0) and a point at (52.01, 5.02), interpolating with fraction 2.0
            // gives about (51.99, 4.98), so the box spans both sides of the center evenly.
            coordinates.forEach { location ->
                // Point mirrored through the center, so the center stays in the middle of the bounds
                val mirrored = SphericalUtil.interpolate(location, center, 2.0)
                include(location)
                include(mirrored)
            }
            // Adds points 100 m from the center, so an empty or very close list still gives a box
            // of at least about 200 m around the center.
            includeMinimumDistance(center, 100.0)
            build()
        }

    private fun LatLngBounds.Builder.includeMinimumDistance(center: LatLng, minimumDistanceFromCenter: Double) {
        // Headings 0, 90, 180 and 270 degrees put one point north, east, south and west of the
        // center.
        include(SphericalUtil.computeOffset(center, minimumDistanceFromCenter, 0.0))
        include(SphericalUtil.computeOffset(center, minimumDistanceFromCenter, 90.0))
        include(SphericalUtil.computeOffset(center, minimumDistanceFromCenter, 180.0))
        include(SphericalUtil.computeOffset(center, minimumDistanceFromCenter, 270.0))
    }

    @Composable
    override fun ComposableScreen() {
        // The factory inflates the binding and calls bindViews(true) only the first time; when a
        // binding already exists it reuses its root with bindViews(false).
        AndroidView(
            factory = {
                if (binding == null) {
                    val newBinding = inflateBinding(LayoutInflater.from(context))
                    binding = newBinding
                    getBinding().bindViews(true)
                    newBinding.root
                } else {
                    getBinding().bindViews(false)
                    getBinding().root
                }
            },
            modifier = Modifier
        )
        val snackbarHostState = remember { SnackbarHostState() }
        val coroutineScope = rememberCoroutineScope()
        val snackbarMessage by viewModel.snackbarMessage.collectAsState()
        Box(modifier = Modifier.fillMaxSize()) {
            NTSnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
        // The effect is keyed on the message itself, so each new message is shown once.
        // onSnackbarShown runs only after showSnackbar returns, which is when the snackbar is
        // dismissed.
        snackbarMessage?.let { visuals ->
            LaunchedEffect(visuals) {
                snackbarHostState.showSnackbar(visuals)
                viewModel.onSnackbarShown()
            }
        }
    }

    /**
     * One circle of the given radius per location, tinted with the theme's colorPrimary.
     */
    protected fun toMapMarkers(handInLocations: List<LatLng>, radiusMeters: Double) =
        handInLocations.map { location ->
            MapShapes.createCircle(
                location,
                radiusMeters,
                requireContext().resolveThemeAttribute(android.R.attr.colorPrimary)
            )
        }

    protected fun createLabelMarker(fromLocation: LatLng, label: String): LocationMarker {
        // Renders the label to a bitmap and places it at fromLocation; the numeric arguments go to
        // LocationMarker as they stand.
        val bitmap = MarkerBitmaps.renderLabelBitmap(requireContext(), label)
        return LocationMarker(bitmap, fromLocation, 0.1f, 0.5f, 0)
    }

    protected fun hideCards() {
        getCards().forEach { card -> card.isVisible = false }
    }

    protected fun attachSearchListener(listener: DeprecatedViewActionCallback) {
        locationSearchView?.setSearchListeners(this, listener)
    }

    private fun selectContactLocation(location: ApiLocation) {
        requireLocation(location) { onContactLocationOpened() }
    }

    protected fun initializeMap(onMarkerClick: ((Any) -> Boolean)? = null) {
        // A second call with a map already attached only notifies the state listener again.
        if (hasMapHelper()) {
            refreshMap()
            return
        }
        if (useOsmMap()) {
            val helper = OsmMapController()
            // The OSM controller passes a nullable tag, so the click handler is wrapped: a null
            // tag counts as not handled (false).
            helper.attachMapView(this, getMapContainer(), onMarkerClick?.let { click -> { tag: Any? -> tag?.let(click) ?: false } }) { attachMapHelper(helper) }
            return
        }
        val helper = MapPresenter()
        // Like the OSM branch, attachMapHelper runs only after the map reports it is ready.
        helper.attachMap(this, getMapContainer(), GoogleMapOptions(), onMarkerClick) { attachMapHelper(helper) }
    }

    /**
     * Valid only when the search view model has a first normal location; that location is routed
     * to the map as a side effect.
     */
    override fun isValid(): Boolean {
        val selectedLocation = viewModel.firstNormalLocation() ?: return false
        routeLocation(selectedLocation)
        return true
    }

    /**
     * A null location sets a null planner location on the map view model.
     */
    private fun routeLocation(location: ApiLocation?) {
        (getMapViewModel() as? MapViewModel)?.setPlannerLocation(location?.toPlannerLocation())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setMiroVanEnabled(false)
    }

    /**
     * Releasing and nulling the helper makes later map calls no-ops and lets initializeMap build a
     * new map for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        mapHelper?.release()
        mapHelper = null
    }

    override fun onResume() {
        super.onResume()
        // Only forwards to the error view once the view has been bound.
        if (binding != null) {
            getErrorView().onActionPerformed()
        }
    }

    /**
     * Each value from the search view starts a new search in the view model.
     */
    override fun setValue(value: String) {
        viewModel.search(value)
    }

    /**
     * Item types not listed yield null, so selecting them skips contact opening and routes a null
     * planner location.
     */
    private val LocationListItem.apiLocation: ApiLocation?
        get() = when (this) {
            is LocationListItem.NormalLocation -> location
            is LocationListItem.CurrentLocation -> location
            is LocationListItem.ContactLocation -> location
            is LocationListItem.ContactAddressItem -> location
            else -> null
        }
}
