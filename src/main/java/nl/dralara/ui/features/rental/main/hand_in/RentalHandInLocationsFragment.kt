/*
 * Shows a rental's hand-in locations on a map by handing the binding's views to the base
 * fragment's hooks and drawing them from the view model's live data. bindViews sets up the map,
 * search and back handling. It then observes screenState, which updates search and title;
 * loadedState, which draws markers and moves the camera; and constraint changes, which are passed
 * back to the view model. The starting center and zoom come from the navigation arguments. GPS
 * taps and contact-search results send further location updates.
 */
package nl.dralara.ui.features.rental.main.hand_in

import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.QuaroDorLayoutBinding
import ui.rental.handin.HandInLocationsState
import ui.rental.handin.RentalHandInLocationsFragmentArgs
import ui.rental.handin.RentalHandInLocationsViewModel
import javax.inject.Inject
import nl.dralara.services.OpenStreetMapService
import app.map.markers.RentalMarkers
import toolbar.bindSupportMenu
import navigation.navigate
import nl.dralara.domain.FragmentResult.RequestKey
import nl.dralara.domain.getSearchResultPlannerLocation
import nl.dralara.ui.components.deprecated_view.ContentState
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView
import nl.dralara.ui.features.rental.domain.MapArguments
import nl.dralara.ui.features.rental.domain.RentalOrderFacility
import app.map.MapState
import app.directions.LocationMarker
import app.directions.MapItem
import app.platform.ResourceService
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResultListener

class RentalHandInLocationsFragment :
    HiltRentalHandInLocationsFragment<QuaroDorLayoutBinding>() {
    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var resourceService: ResourceService

    override val screenNameRes: Int = 2132017445
    private val mapViewModel: RentalHandInLocationsViewModel by viewModels()
    override fun getMapViewModel(): ViewModel = mapViewModel
    private val navArgs: RentalHandInLocationsFragmentArgs by navArgs()
    private val mapArguments: MapArguments by lazy { navArgs.mapArguments }
    private val facility: RentalOrderFacility by lazy { navArgs.rentalFacility }
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = getBinding().refreshLayout
    override val locationSearchView: RentalLocationSearchView
        get() = getBinding().searchView
    override val messageView: TextView
        get() = getBinding().titleTwo
    override fun getMapContainer(): FrameLayout = getBinding().frameSecondary
    override val composeView: ComposeView
        get() = getBinding().composeTop
    override fun getErrorView(): ContentState = getBinding().contentState
    override fun getCards(): List<CardView> = emptyList()
    /**
     * Asks the service on each call rather than caching the answer.
     */
    override fun useOsmMap(): Boolean = openStreetMapService.isEnabled()
    /**
     * The lazy delegate reads navArgs on first use, once the fragment has its arguments.
     * getMapState and setInitialLocation both get this same instance.
     */
    private val mapState: MapState.Position by lazy {
        MapState.Position(
            center = mapArguments.center,
            zoomLevel = mapArguments.zoomLevel,
        )
    }

    override fun getMapState(): MapState = mapState

    override fun inflateBinding(inflater: LayoutInflater): QuaroDorLayoutBinding =
        QuaroDorLayoutBinding.inflate(inflater)

    override fun onContactLocationOpened() {
        navigate(RentalHandInNavigation.toMapAction())
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered again on every resume. The label of the returned planner
        // location seeds the search view.
        setFragmentResultListener(RequestKey.ContactsSearchResult) { _, bundle ->
            setupLocationSearch(mapViewModel, locationSearchView, bundle.getSearchResultPlannerLocation().label)
        }
    }

    override fun QuaroDorLayoutBinding.bindViews(initialState: Boolean) {
        initializeMap()
        attachSearchListener(mapViewModel)
        setupBackNavigation(mapViewModel)
        appBar.setBackgroundColor(resourceService.color(2131099692))
        searchView.setBackgroundTint(resourceService.colorStateList(2131099691))

        toolbar.setNavigationOnClickListener { dismissKeyboard() }
        bindSupportMenu(toolbar) { navigate(RentalHandInNavigation.toHelpAction()) }

        // Swipe-to-refresh is switched off, so reloading happens only through the content state's
        // retry, which reapplies the map constraints.
        refreshLayout.isEnabled = false
        refreshLayout.isRefreshing = false
        contentState.setOnRetryListener {
            mapViewModel.reapplyMapConstraints()
        }
        // withResult renders the content state through renderViewState, and the cast there assumes
        // every content value is a HandInLocationsState.
        mapViewModel.screenState.observe(viewLifecycleOwner) { result ->
            result?.let { contentState.withResult(it, { state -> renderViewState(this@bindViews, state as HandInLocationsState) }) }
        }
        mapViewModel.loadedState.observe(viewLifecycleOwner) { state ->
            state?.let { renderMap(this@bindViews, it) }
        }
        // Constraint changes emitted by the view model are fed straight back into it, and null
        // emissions are ignored.
        mapViewModel.mapConstraintsChanges.observe(viewLifecycleOwner) { constraints ->
            constraints?.let { mapViewModel.updateMapConstraints(it) }
        }
        mapViewModel.errorMessage.observe(viewLifecycleOwner, ::showToast)
        iconContainer.setOnClickListener { requestGpsLocation(::onGpsSuccess) }
        // Only the first binding seeds the view model with the argument position and facility, so
        // later rebinds keep whatever location it already holds.
        if (initialState) {
            mapViewModel.setInitialLocation(mapState, facility)
        }
    }

    /**
     * Runs only after GPS succeeds: it centers once on the user, then every later non-null
     * location event re-centers the map.
     */
    private fun onGpsSuccess() {
        mapViewModel.centerOnUserLocation()
        mapViewModel.locationEvents.observe(viewLifecycleOwner) {
            it?.let(mapViewModel::centerOnGpsLocation)
        }
    }

    private fun renderMap(
        binding: QuaroDorLayoutBinding,
        state: HandInLocationsState,
    ) {
        // When isFromLocation is true, the search bar is hidden and no markers or camera moves are
        // drawn. Markers are also skipped when no map helper exists.
        binding.searchContainer.isVisible = !state.isFromLocation
        if (!state.isFromLocation && hasMapHelper()) {
            val markers = toMapMarkers(state.handInLocations, state.nearestDistance)
            updateMarkers(buildMapOverlays(markers, state))
            // The camera moves only when the state is not manual, so a position the user chose is
            // not overridden.
            if (!state.isManual) animateCameraTo(state.mapCenter, state.zoomLevel)
        }
    }

    private fun renderToolbarTitle(
        binding: QuaroDorLayoutBinding,
        state: HandInLocationsState,
    ) {
        binding.titleOne.setText(state.providerNameText)
    }

    /**
     * Markers are added in this order: the location markers, then the facility marker, then an
     * optional label marker last.
     */
    private fun buildMapOverlays(
        markers: List<MapItem>,
        state: HandInLocationsState,
    ): List<MapItem> = buildList {
        addAll(markers)
        // Uses plain let rather than ?.let, so the facility marker is added on every call. Its
        // anchorY of 1.0 pins the image's bottom edge to the facility's position.
        state.initialRentalFacility.let {
            add(
                LocationMarker(
                    image = RentalMarkers.renderRentalFacilityMarker(requireContext(), it, true),
                    position = it.latLong,
                    anchorY = 1.0f,
                ),
            )
        }
        // The label marker is added only when both the location and its latLong are non-null.
        state.location?.let {
            it.latLong?.let { latLong ->
                add(createLabelMarker(latLong, it.label))
            }
        }
    }

    private fun renderViewState(
        binding: QuaroDorLayoutBinding,
        state: HandInLocationsState,
    ) {
        updateLocationSearch(state)
        renderToolbarTitle(binding, state)
    }
}
