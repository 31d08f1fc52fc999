package nl.dralara.ui.features.rental.main.hand_in

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.QuaroDorLayoutBinding
import ui.rental.handin.HandInLocationsState
import ui.rental.handin.RentalHandInLocationsFragmentArgs
import ui.rental.handin.RentalHandInLocationsViewModel
import javax.inject.Inject
import maps.OpenStreetMap
import app.map.markers.RentalMarkers
import menu.bindSupportMenu
import navigation.navigate
import nl.dralara.domain.FragmentResult.RequestKey
import nl.dralara.domain.getSearchResultPlannerLocation
import nl.dralara.ui.components.deprecated_view.ContentState
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView
import nl.dralara.ui.components.deprecated_view.bindResult
import nl.dralara.ui.features.rental.domain.MapArguments
import nl.dralara.ui.features.rental.domain.RentalOrderFacility
import nl.dralara.ui.features.rental.main.MapState
import app.directions.LocationMarker
import app.platform.ResourceService
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResultListener

class RentalHandInLocationsFragment :
    HiltRentalHandInLocationsFragment<QuaroDorLayoutBinding>() {
    @Inject
    lateinit var openStreetMapService: OpenStreetMap

    @Inject
    lateinit var resourceService: ResourceService

    override val screenNameRes: Int = 2132017445
    override val mapViewModel: RentalHandInLocationsViewModel by viewModels()
    private val navArgs: RentalHandInLocationsFragmentArgs by navArgs()
    private val mapArguments: MapArguments by lazy { navArgs.mapArguments }
    private val facility: RentalOrderFacility by lazy { navArgs.rentalFacility }
    override val swipeRefresh: SwipeRefreshLayout
        get() = binding.rentalHandInLocationsMapSwipeRefresh
    override val locationSearchView: RentalLocationSearchView
        get() = binding.locationsSearchView
    override val messageView: TextView
        get() = binding.toastyTextView
    override val mapContainer: FrameLayout
        get() = binding.mapContainer
    override val composeView: ComposeView
        get() = binding.locationsSearchList
    override val errorView: ContentState
        get() = binding.rentalHandInLocationsMapContent
    override val cards: List<View>
        get() = emptyList()
    /**
     * The new map is used exactly when the OpenStreetMap service's shouldShowAds is true.
     */
    override val usesNewMap: Boolean
        get() = openStreetMapService.shouldShowAds
    /**
     * Built once from the navigation arguments, so later state changes never move this starting
     * center or zoom.
     */
    override val mapState: MapState.Position by lazy {
        MapState.Position(
            gps = mapArguments.center,
            zoom = mapArguments.zoomLevel,
        )
    }

    override fun inflateBinding(inflater: LayoutInflater): QuaroDorLayoutBinding =
        QuaroDorLayoutBinding.inflate(inflater)

    override fun onContactSelected() {
        navigate(RentalHandInNavigation.toMapAction())
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume. The label of the returned planner location is fed into the
        // location search.
        setFragmentResultListener(RequestKey.ContactsSearchResult) { _, bundle ->
            setupLocationSearch(mapViewModel, locationSearchView, getSearchResultPlannerLocation(bundle).label)
        }
    }

    override fun QuaroDorLayoutBinding.bindViewState(initialState: Boolean) {
        setupMap()
        attachSearchListener(mapViewModel)
        observeViewModel(mapViewModel)
        appBar.setBackgroundColor(resourceService.color(2131099692))
        locationsSearchView.setBackgroundTint(resourceService.colorStateList(2131099691))

        rentalHandInLocationsToolbar.setNavigationOnClickListener { dismissKeyboard() }
        bindSupportMenu(rentalHandInLocationsToolbar) { navigate(RentalHandInNavigation.toHelpAction()) }

        // Pull-to-refresh is off on this screen. Reloading goes through the error view's retry
        // instead.
        swipeRefresh.isEnabled = false
        swipeRefresh.isRefreshing = false
        // Retry reapplies the map constraints rather than rebuilding the screen.
        errorView.setOnRetryListener {
            mapViewModel.reapplyMapConstraints()
        }
        // The error/content binding, search and title follow screenState. Map drawing follows the
        // separate distinctScreenState below.
        mapViewModel.screenState.observe(viewLifecycleOwner) { result ->
            result?.let { errorView.bindResult(it) { state -> renderViewState(this@bindViewState, state) } }
        }
        mapViewModel.distinctScreenState.observe(viewLifecycleOwner) { state ->
            state?.let { renderMap(this@bindViewState, it) }
        }
        mapViewModel.mapConstraintsLiveData.observe(viewLifecycleOwner) { constraints ->
            constraints?.let { mapViewModel.updateMapConstraints(it) }
        }
        mapViewModel.errorMessage.observe(viewLifecycleOwner, ::updateToastyMessage)
        iconContainer.setOnClickListener { requestGpsLocation(::onGpsSuccess) }
        // The initial location is set only when initialState is true, so a rebind does not reset
        // the search.
        if (initialState) {
            mapViewModel.setInitialLocation(mapState, facility)
        }
    }

    private fun onGpsSuccess() {
        mapViewModel.centerOnUserLocation()
        // Location events are observed only after a GPS request has succeeded. The observer is
        // bound to the view lifecycle.
        mapViewModel.locationEvents.observe(viewLifecycleOwner) {
            it?.let(mapViewModel::centerOnGpsLocation)
        }
    }

    private fun renderMap(
        binding: QuaroDorLayoutBinding,
        state: HandInLocationsState,
    ) {
        binding.mapAndOverlayContainer.isVisible = !state.isHidden
        // Markers are drawn only while the map is visible and a map helper exists. Otherwise the
        // state is skipped.
        if (!state.isHidden && hasMapHelper()) {
            val markers = toMapMarkers(state.handInLocations, state.nearestDistance)
            setOverlays(buildMapOverlays(markers, state))
            // The camera is animated only while isCameraSet is false, so later states do not pull
            // the view back.
            if (!state.isCameraSet) animateCameraTo(state.center, state.zoomLevel)
        }
    }

    private fun renderToolbarTitle(
        binding: QuaroDorLayoutBinding,
        state: HandInLocationsState,
    ) {
        binding.titleOne.setText(state.providerNameText)
    }

    private fun buildMapOverlays(
        markers: List<LocationMarker>,
        state: HandInLocationsState,
    ): List<LocationMarker> = buildList {
        // List order: hand-in markers, then the facility marker, then the searched location. The
        // facility marker is always present.
        addAll(markers)
        state.initialRentalFacility.let {
            add(
                LocationMarker(
                    image = RentalMarkers.renderRentalFacilityMarker(requireContext(), it, true),
                    position = it.latLong,
                    anchorY = 1.0f,
                ),
            )
        }
        // The searched location is added only when both it and its coordinates are non-null.
        state.location?.let {
            it.latLong?.let { latLong ->
                add(createLocationMarker(latLong, it.label))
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
