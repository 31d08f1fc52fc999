/*
 * Shows rental facilities around a search origin on a map, with a list bottom sheet, a detail
 * bottom sheet, modality filter buttons and a no-results view. The view model emits LiveData
 * sources of view state. Each source is added to binding.viewStateMediator with updateViews as its
 * handler, which rebinds navigation, buttons, map, list and details in that order. The map comes
 * from an OpenStreetMap or a Google Maps helper, chosen by a service flag, and is usable only
 * after configureMap stores it. Map marker clicks and list item clicks both end in selectFacility,
 * while buttons and toolbar clicks call the view model or navigate away.
 */
package nl.dralara.planner_map.ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.navigation.fragment.navArgs
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.SphericalUtil
import databinding.PlannerMapBinding
import extensions.ItemClicks
import extensions.setPadding
import extensions.setPaddingRes
import extensions.viewLiveData
import javax.inject.Inject
import maps.MapAnimation
import maps.MapHelper
import maps.MapMarker
import navigation.navigate
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.ui.setAvailabilityStatus
import nl.dralara.commons.ui.setOpeningTimes
import nl.dralara.commons.ui.setOpeningTimesIcon
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.domain.PlannerRentalFacility
import nl.dralara.planner_map.PlannerRentalFacilityModel
import nl.dralara.planner_map.R
import nl.dralara.services.LocationPermission
import nl.dralara.services.OpenStreetMapService
import nl.dralara.services.SettingsPermissionsService
import nl.dralara.ui.ArgumentKey
import nl.dralara.ui.Destinations
import nl.dralara.ui.map.GoogleMapHelper
import nl.dralara.ui.map.OpenStreetMapHelper
import nl.dralara.ui.models.RentalModality
import nl.dralara.ui.util.DralaRaFragment
import resource.ResourceService
import screen.ScreenHelper
import java.lang.ref.WeakReference

internal class PlannerMapFragment : DralaRaFragment<PlannerMapBinding>() {
    @Inject lateinit var resourceService: ResourceService

    @Inject lateinit var settingsPermissionsService: SettingsPermissionsService

    @Inject lateinit var openStreetMapService: OpenStreetMapService

    /**
     * navArgs.search supplies the origin, originType and hideOrigin used for the camera and the
     * origin marker, and is handed to viewModel.init on first load.
     */
    private val navArgs: PlannerMapFragmentArgs by navArgs()

    /**
     * Lazy without synchronization, so it must only be read from the main thread; it is scoped to
     * this fragment through viewModelFactory.
     */
    private val viewModel: PlannerMapViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(PlannerMapViewModel::class.java)
    }

    /**
     * Null until configureMap runs for the current view; while null, bindMap draws nothing.
     */
    private var mapInstance: MapHelper? = null

    /**
     * Built once per fragment instance, from the modality container's context at first use.
     */
    private val modalityButtonContext: ContextThemeWrapper by lazy {
        ContextThemeWrapper(
            binding.modalityButtons.context,
            R.style.PlannerMapModalityButton
        )
    }

    /**
     * Lives as long as the fragment and holds it only weakly; list clicks are ignored once the
     * fragment is gone.
     */
    private val controller by lazy { PlannerMapController(WeakReference(this)) }
    /**
     * Pixel padding kept around the bounds when the camera is fitted to the facilities.
     */
    private val bottomSheetPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.planner_map_padding)
    }

    override val screenNameResId: Int? = null

    override fun getScreenHelper(): ScreenHelper = ScreenHelper()

    override fun createBinding(inflater: LayoutInflater) = PlannerMapBinding.inflate(inflater)

    override fun onViewReady(view: View, isFirstLoad: Boolean) {
        view.announceForAccessibility(
            resourceService.getString(R.string.planner_map_title)
        )

        val epoxyRecyclerView = binding.plannerMapRecycler
        // The adapter is cleared when the view is destroyed, so the long-lived controller is not
        // kept attached to a dead RecyclerView.
        clearAdapterOnDestroyView(epoxyRecyclerView)
        epoxyRecyclerView.setController(controller)

        // Until the first view state arrives, navigation only hides the keyboard; bindNavigation
        // replaces this listener on every state.
        binding.toolbar.setNavigationOnClickListener { hideKeyboard() }

        // Each non-null inner LiveData is added as a source of the mediator, so every emission it
        // makes runs updateViews.
        viewModel.viewStateSource.observe(
            viewLifecycleOwner,
            Observer { viewStateLiveData ->
                viewStateLiveData?.let { liveData ->
                    binding.viewStateMediator.addSource(liveData, ::updateViews)
                }
            }
        )

        viewModel.noResults.observe(viewLifecycleOwner) { state ->
            bindNoResults(state)
        }

        viewModel.unavailableMessage.observe(viewLifecycleOwner) { show ->
            showUnavailableMessage(show)
        }

        // Any non-null emission moves focus to the facility list, whatever its value.
        viewModel.modalityFocus.observe(
            viewLifecycleOwner,
            Observer { focused -> focused?.let { binding.plannerMapRecycler.requestFocus() } }
        )

        // The map is set up on every view creation, but init runs only on first load, so view
        // model state survives a recreated view.
        setupMap()

        if (isFirstLoad) {
            viewModel.init(navArgs.search)
        }
    }

    /**
     * Once the view model reports the map ready, a recreated view skips the ready signals but still
     * attaches a new map to its container.
     */
    private fun setupMap() {
        // Clears any helper from an earlier view so no state is drawn onto a map that is no longer
        // shown.
        mapInstance = null

        // Heights repeat only when they change; for example 0, 0, 1200, 1200 yields 0 and 1200,
        // and the filter below forwards only 1200.
        val mapHeights =
            binding.mapContainer.viewLiveData.map { view -> view.height }.distinctUntilChanged()
        val readySignals = MediatorLiveData<Int>()
        readySignals.addSource(
            mapHeights,
            Observer<Int> { height -> height?.takeIf { it > 0 }?.let { readySignals.value = it } }
        )
        // Observed with the fragment lifecycle, not the view's, and only registered while the view
        // model is not yet ready; the first positive height then calls onMapReady.
        if (!viewModel.isMapReady) readySignals.observe(this, Observer { viewModel.onMapReady() })

        // Both providers share the marker click handler and finish in configureMap once their map
        // is attached.
        if (openStreetMapService.isEnabled) {
            OpenStreetMapHelper().also { helper ->
                helper.attachMap(
                    screen = this,
                    mapView = binding.mapContainer,
                    onMarkerClick = ::onRentalFacilityMarkerClicked
                ) {
                    configureMap(helper)
                }
            }

        } else {
            GoogleMapHelper().also { helper ->
                helper.attachMapView(
                    screen = this,
                    mapView = binding.mapContainer,
                    mapOptions = GoogleMapOptions(),
                    onMarkerClick = ::onRentalFacilityMarkerClicked
                ) {
                    configureMap(helper)
                }
            }
        }
    }

    /**
     * Styles the map, noting whether location permission is granted, and jumps the camera
     * instantly to the origin. Only then does it store the helper and notify the view model, so a
     * state emitted in response can already draw markers.
     */
    private fun configureMap(helper: MapHelper) {
        val hasLocationPermission =
            settingsPermissionsService.isGranted(LocationPermission.Location)
        helper.setPlannerStyle(requireContext(), hasLocationPermission)
        helper.moveCameraTo(navArgs.search.origin, MapAnimation.Instant)
        mapInstance = helper
        viewModel.onMapReady()
    }

    /**
     * Facility markers carry a RentalFacilityItem as data, but the origin marker carries none. So
     * only facility markers are consumed, and any other click returns false as unhandled.
     */
    private fun onRentalFacilityMarkerClicked(marker: Any): Boolean {
        if (marker is RentalFacilityItem) {
            selectFacility(marker.id)
            return true
        }

        return false
    }

    private fun updateViews(state: PlannerMapViewState) {
        // The delayed transition must start before any view changes so that the sheet updates
        // below are animated.
        beginTransition()
        bindNavigation(state)
        bindModalityButtons(state)
        bindMap(state)
        bindListSheet(state)
        bindDetailSheet(state)
    }

    private fun bindMap(state: PlannerMapViewState) {
        // A hidden map skips marker drawing and camera moves entirely.
        binding.mapContainer.visibility = if (state.isMapHidden) GONE else VISIBLE
        if (state.isMapHidden) {
            return
        }

        val facilities = state.facilities
        val selected = state.selectedFacility
        val markers = createFacilityMarkers(facilities, selected?.id)
        val hideOrigin = navArgs.search.hideOrigin
        // The origin marker is added unless the search asks to hide it.
        val list = if (hideOrigin) markers else markers + createOriginMarker()
        mapInstance?.let { mapHelper ->
            mapHelper.drawMarkers(
                markers = list,
                mapPadding = when {
                    // With facilities present, the map is padded by the list sheet's peek height
                    // so markers are not drawn under the collapsed sheet.
                    facilities.isNotEmpty() -> resourceService.getDimensionPixelSize(R.dimen.planner_map_bottom_sheet_peek_height)
                    else -> 0
                },
            )
            // A selected facility takes priority for the camera. Otherwise the camera fits the
            // facility markers, centred on the origin. With neither, the camera stays where it is.
            if (selected != null) {
                animateCameraTo(mapHelper, selected.latLng)
            } else if (markers.isNotEmpty()) {
                fitBoundsToFacilities(mapHelper, navArgs.search.origin, markers)
            }
        }
    }

    private fun bindModalityButtons(state: PlannerMapViewState) {
        val container = binding.modalityButtons
        // Buttons are rebuilt on every state: all old views are removed, then new ones are added
        // with selected modalities first.
        container.visibility = if (state.isButtonsHidden) GONE else VISIBLE
        if (container.visibility == GONE) return

        container.removeAllViews()
        createModalityButtons(state).forEach(container::addView)
        selectModality(state.selectedModality)
    }

    private fun bindListSheet(state: PlannerMapViewState) {
        val sheet = binding.listBottomSheet
        sheet.visibility = if (state.isListHidden) GONE else VISIBLE
        // The list data is only pushed while the sheet is visible, but the sheet behaviour below
        // is applied either way.
        if (sheet.visibility != GONE) {
            controller.setData(state.facilities)
        }

        val listState = state.listSheetState
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.setPeekHeight(listState.peekHeight)
        behavior.isDraggable = listState.isDraggable
        behavior.skipCollapsed = listState.skipCollapsed
        binding.listBottomSheetDragBar.visibility = if (listState.isDraggable) VISIBLE else GONE
        // Bottom padding equals the peek height, so the last item can scroll above the collapsed
        // part of the sheet.
        binding.plannerMapRecycler.setPadding(bottom = listState.peekHeight)
    }

    private fun bindDetailSheet(state: PlannerMapViewState) {
        val detailsSheet = binding.detailBottomSheet
        detailsSheet.detailBottomSheetContainer.visibility = if (state.isDetailHidden) GONE else VISIBLE

        state.selectedFacility?.let { details ->
            if (state.isDetailFullScreen) {
                detailsSheet.detailBottomSheetContainer.announceForAccessibility(
                    resourceService.getString(R.string.planner_map_bottom_sheet_detail_content_description)
                )
                detailsSheet.detailBottomSheetContainer.layoutParams =
                    CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                detailsSheet.content.layoutParams =
                    FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                detailsSheet.detailDismissButton.visibility = GONE
            }
            detailsSheet.title.text = details.title
            detailsSheet.subtitle.text = details.subtitle
            detailsSheet.detailBottomSheetAvailabilityStatusImageview.setAvailabilityStatus(details.availabilityStatus)
            // The status icon and the vehicle count show only when availableVehicles is non-null,
            // and actuality needs both values present.
            detailsSheet.detailBottomSheetAvailabilityStatusImageview.visibility =
                if (details.availableVehicles == null) GONE else VISIBLE
            detailsSheet.detailBottomSheetAvailableVehicles.text = details.availableVehicles
            detailsSheet.detailBottomSheetAvailableVehicles.visibility =
                if (details.availableVehicles == null) GONE else VISIBLE
            detailsSheet.detailBottomSheetActualitySubtext.text = details.actuality
            detailsSheet.detailBottomSheetActualitySubtext.visibility =
                if (details.availableVehicles != null && details.actuality != null) VISIBLE else GONE
            detailsSheet.detailBottomSheetPaymentInfoText.text = details.paymentInfo
            detailsSheet.detailBottomSheetPaymentInfoText.setPaddingRes(
                top = when (details.availableVehicles) {
                    null -> R.dimen.detail_bottom_sheet_vertical_margins_big
                    else -> R.dimen.detail_bottom_sheet_vertical_margins_small
                }
            )
            detailsSheet.detailBottomSheetOpeningTimes.text = details.openingTimes
            detailsSheet.detailBottomSheetOpeningTimes.setOpeningTimes(details.openingTimesKind)
            detailsSheet.detailBottomSheetOpeningTimesIcon.let { view ->
                view.setOpeningTimesIcon(details.openingTimesKind)
            }
            detailsSheet.facilityButton.text = details.facilityButtonText
            // Listeners capture this state's details and modality; each rebind replaces them.
            detailsSheet.facilityButton.setOnClickListener { onFacilityClick(details.facility) }
            detailsSheet.rentButton.setOnClickListener {
                onModalityClick(details, state.selectedModality)
            }
            detailsSheet.detailDismissButton.setOnClickListener { clearSelection() }
        }
    }

    private fun bindNoResults(state: NoResultsState?) {
        val noResults = binding.noResults
        // A null state hides the container; otherwise the title resource serves as the visible
        // text, the announcement and the content description.
        noResults.noResultsContainer.visibility = if (state == null) GONE else VISIBLE
        state?.let {
            noResults.title.setText(it.titleRes)
            noResults.image.setImageResource(it.imageRes)
            noResults.message.announceForAccessibility(getString(it.titleRes))
            noResults.message.contentDescription = getString(it.titleRes)
        }
    }

    private fun bindNavigation(state: PlannerMapViewState) {
        // Navigation clears the selection only when the details are full screen and visible; in
        // every other case it just hides the keyboard.
        val navigationClick =
            if (state.isDetailFullScreen && state.isDetailHidden.not()) {
                View.OnClickListener { clearSelection() }
            } else {
                View.OnClickListener { hideKeyboard() }
            }
        binding.toolbar.setNavigationOnClickListener(navigationClick)
    }

    private fun onModalityClick(details: FacilityDetails, modality: RentalModality) {
        // Passes the facility's zoneId and name with the modality currently selected in the state.
        navigateWithTransition(
            PlannerMapFragmentDirections.toModality(details.zoneId, details.name, modality)
        )
    }

    private fun clearSelection() {
        viewModel.clearSelection()
    }

    private fun onFacilityClick(facility: PlannerRentalFacility) {
        // The facility travels in the bundle under the name of the SelectedRentalFacility key.
        navigate(
            Destinations.SelectRentalFacilityForFirstMile,
            bundleOf(ArgumentKey.SelectedRentalFacility.name to facility)
        )
        hideKeyboard()
    }

    private fun selectFacility(id: String) {
        // Forwards the list sheet's current BottomSheetBehavior state together with the id.
        val bottomSheet = BottomSheetBehavior.from(binding.listBottomSheet)
        viewModel.selectFacility(id, bottomSheet.state)
    }

    private fun selectModality(modality: RentalModality) {
        // Matches on the tag set in createModalityButton, so exactly the buttons whose tag equals
        // modality.type become selected.
        binding.modalityButtons.children.forEach { modalityButton ->
            modalityButton.isSelected = modalityButton.tag == modality.type
        }
    }

    private fun onModalityButtonClick(modality: RentalModality) {
        viewModel.selectModality(modality)
    }

    private fun showUnavailableMessage(show: Boolean) {
        // Only true shows the snackbar, attached to the activity's content view.
        if (show.not()) return

        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            "The vehicle you have selected is no longer available",
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun createModalityButton(
        modality: RentalModality,
        selected: Boolean,
    ): MaterialButton {
        val thisContext = modalityButtonContext
        // isActivated marks membership in selectedModalities, while isSelected is set later by
        // selectModality for the single selected modality.
        val button = MaterialButton(thisContext, null, R.style.PlannerMapModalityButton).apply {
            text = resourceService.getString(modality.textRes)
            tag = modality.type
            layoutParams = LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
            isActivated = selected
            setPaddingRes(
                left = nl.dralara.commons.R.dimen.space_xs,
                right = nl.dralara.commons.R.dimen.space_xs
            )
        }

        button.setOnClickListener { onModalityButtonClick(modality) }

        return button
    }

    private fun createModalityButtons(state: PlannerMapViewState): List<MaterialButton> {
        val selected = mutableListOf<MaterialButton>()
        val unselected = mutableListOf<MaterialButton>()

        // Keeps enum order within each group; for example, with values A, B, C and only B
        // selected, the result is B, A, C.
        RentalModality.values().forEach { modality ->
            val isSelected = state.selectedModalities.contains(modality.type)
            val button = createModalityButton(modality, isSelected)
            if (isSelected) selected += button else unselected += button
        }

        return selected + unselected
    }

    private fun animateCameraTo(mapHelper: MapHelper, latLng: LatLng?) {
        // A null position leaves the camera unchanged; otherwise it animates over 300 ms.
        latLng ?: return
        mapHelper.animateCamera(latLng, MapAnimation.Duration(300), null)
    }

    private fun fitBoundsToFacilities(
        mapHelper: MapHelper,
        center: LatLng,
        markers: List<MapMarker>
    ) {
        // Only facility marker positions are used; the origin enters as the centre that the bounds
        // are mirrored around.
        val latLngs = markers.map { it.position }
        val bounds = buildBounds(latLngs, center)
        val padding = bottomSheetPadding
        mapHelper.moveCameraToBounds(
            bounds = bounds,
            padding = padding,
            animation = MapAnimation.Duration(300)
        )
    }

    private fun buildBounds(coordinates: List<LatLng>, center: LatLng): LatLngBounds {
        val builder = LatLngBounds.Builder()
        // For example, a facility 500 m north of the centre also adds a point about 500 m south,
        // so the fitted bounds stay symmetric around the centre.
        coordinates.forEach { coordinate ->
            // Point on the opposite side of the center at the same distance, so the center stays in the middle
            val mirror = SphericalUtil.interpolate(coordinate, center, 2.0)
            builder.include(coordinate)
            builder.include(mirror)
        }
        // Keep a minimal area around the center in view so the map does not zoom in too far
        includeMinimumBounds(builder, center, 100.0)
        return builder.build()
    }

    private fun includeMinimumBounds(
        builder: LatLngBounds.Builder,
        center: LatLng,
        offset: Double
    ) {
        // Headings 0, 90, 180 and 270 give points offset metres north, east, south and west; with
        // 100.0 the bounds span at least 200 m on each axis.
        builder.include(SphericalUtil.computeOffset(center, offset, 0.0))
        builder.include(SphericalUtil.computeOffset(center, offset, 90.0))
        builder.include(SphericalUtil.computeOffset(center, offset, 180.0))
        builder.include(SphericalUtil.computeOffset(center, offset, 270.0))
    }

    private fun createOriginMarker(): MapMarker {
        val icon = MarkerIconFactory.createIcon(requireContext(), navArgs.search.originType)
        // Anchored near the icon's left edge at half its height; zIndex 0 keeps it below the
        // facility markers, which use 1.
        return MapMarker(
            icon = icon,
            position = navArgs.search.origin,
            anchorU = 0.1f,
            anchorV = 0.5f,
            zIndex = 0
        )
    }

    private fun createFacilityMarkers(
        items: List<RentalFacilityItem>,
        selectedId: String?
    ): List<MapMarker> {
        // When the fragment has no context, every item maps to null and the result is empty.
        return items.mapNotNull { item ->
            context?.let { ctx ->
                MapMarker(
                    icon = RentalMarkerFactory.createBitmap(ctx, item, item.id == selectedId),
                    position = item.latLng,
                    anchorV = 1.0F,
                    data = item,
                    zIndex = 1
                )
            }
        }
    }

    private fun beginTransition() {
        val transition = AutoTransition().apply {
            // Only the two bottom sheets take part in the transition; other views change without
            // animation.
            addTarget(R.id.list_bottom_sheet)
            addTarget(R.id.detail_bottom_sheet)
        }
        TransitionManager.beginDelayedTransition(binding.root, transition)
    }

    private class PlannerMapController(
        private val fragmentReference: WeakReference<PlannerMapFragment>,
    ) : BaseEpoxyController<List<RentalFacilityItem>>() {
        /**
         * One click handler is shared by all models and selects by the clicked model's facility
         * id.
         */
        private val rentalFacilityItemClick =
            ItemClicks.create<PlannerRentalFacilityModel> {
                fragmentReference.get()?.selectFacility(it.facility.id)
            }

        override fun buildModels(data: List<RentalFacilityItem>) {
            data.forEach { item ->
                add(
                    PlannerRentalFacilityModel().apply {
                        // Each model's Epoxy id is the facility id, so diffing tracks rows per
                        // facility.
                        id(item.id).facility(item)
                        onClick(rentalFacilityItemClick)
                    }
                )
            }
        }
    }
}
