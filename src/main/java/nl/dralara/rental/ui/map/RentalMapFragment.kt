/*
 * Shows rental facilities on a map together with a list sheet, a detail sheet and a settings
 * sheet, all driven by RentalMapViewModel. onViewCreated wires the view model's LiveData to the
 * views, and each non-null view state goes through rentalMapContent.show into updateViews, which
 * begins one bottom-sheet transition and then rebinds the toolbar, modality buttons, markers and
 * all three sheets in a fixed order. loadData supplies the starting location, either from device
 * location after a permission request or from the fixed center in the navigation arguments, and
 * feeds it to viewModel.setLocation. Taps on markers, list rows, modality buttons and dismiss
 * buttons only call the view model, which answers with a new view state. The screen is left
 * through navigation directions, through exit(), or by sending a first-mile result and then
 * exiting.
 */
package nl.dralara.rental.ui.map

import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import basemap.BaseMapFragment
import basemap.MapLoadState.LoadingArguments
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import databinding.RentalMapBinding
import databinding.RentalMapDetailBottomSheetBinding
import java.lang.ref.WeakReference
import markers.MapMarker
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.ui.components.ContentState
import nl.dralara.commons.ui.setAvailabilityStatus
import nl.dralara.commons.ui.setOpeningStatusColor
import nl.dralara.commons.ui.setOpeningStatusIcon
import nl.dralara.commons.utils.extensions.colorOf
import nl.dralara.commons.utils.extensions.exit
import nl.dralara.utils.extensions.view.onClick
import nl.dralara.commons.utils.extensions.setup
import nl.dralara.rental.R
import nl.dralara.rental.RentalFacilityItemBindingModel_
import nl.dralara.rental.model.RentalBookingStartArguments
import nl.dralara.rental.model.RentalBottomSheetHeading
import nl.dralara.ui.models.MapCurrentLocation
import nl.dralara.ui.models.MapNormalLocation
import nl.dralara.ui.models.RentalMapGoal
import nl.dralara.ui.models.RentalModality
import nl.dralara.ui.models.RentalOrderFacility
import rentalui.bindBack
import rentalui.bindParty
import resultkeys.ResultKey
import resultkeys.ResultRequest
import results.sendResult
import screen.ScreenOptions
import ui.ResourceService
import viewmodel.InjectedViewModelFactory
import viewutils.beginBottomSheetTransition
import viewutils.modelClickListener
import viewutils.setMargins
import viewutils.updatePadding
import nl.dralara.R as AppR
import nl.dralara.commons.R as CommonsR

class RentalMapFragment : BaseMapFragment<RentalMapBinding>() {
    /**
     * Must be assigned before viewModel or configureToolbar is first used, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rentalMapViewModelFactory: RentalMapViewModelFactory
    /**
     * Supplies the strings, icons, colors and dimensions used by the binders; it has the same
     * assignment rule as the factory above.
     */
    lateinit var resourceService: ResourceService
    /**
     * Created lazily on first access and scoped to this fragment; the injected factory is wrapped
     * so the view model gets its dependencies from rentalMapViewModelFactory.
     */
    private val viewModel: RentalMapViewModel by viewModels {
        InjectedViewModelFactory(rentalMapViewModelFactory, this)
    }
    /**
     * Lazy because it reads binding, so the first access has to come after the view is inflated;
     * buttons built in code take the modality button style from this themed context.
     */
    private val modalityContext by lazy {
        ContextThemeWrapper(
            binding.modalityButtons.context,
            R.style.RentalMapModalityButton
        )
    }
    /**
     * The controller keeps only a weak reference, so a list row click after the fragment is gone
     * does nothing instead of keeping the fragment alive.
     */
    private val controller by lazy { RentalMapController(WeakReference(this)) }
    private val args by navArgs<RentalMapFragmentArgs>()
    /**
     * The navigation arguments are read once on first access; later reads reuse the same
     * mapArguments, goal and modality.
     */
    private val mapArguments by lazy { args.rentalMapArguments.mapArguments }
    private val rentalMapGoal by lazy { args.rentalMapArguments.goal }
    private val modality by lazy { args.rentalMapArguments.selectedRentalModality }
    /**
     * Returned by shouldShowSettings, which is how the base map fragment asks whether settings
     * apply.
     */
    private val showSettings by lazy { rentalMapGoal.showSettings }

    /**
     * The Boolean flag picks two paths: when true, the arguments are pushed to the view model and
     * the screen is tracked, and loadData then runs with showLoading false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Boolean) {
        view.announceForAccessibility(
            getString(R.string.rental_map_title_plan_last_mile)
        )

        with(binding) {
            setup(rentalMapRecycler)

            configureToolbar(rentalMapToolbar, rentalMapGoal, modality)
            // Back goes through the rentalMapBack direction, while the toolbar's navigation icon
            // gets its own listener in configureToolbar and bindNavigationClick.
            bindBack(rentalMapToolbar) {
                navigate(RentalMapFragmentDirections.rentalMapBack())
            }

            // The pull gesture is disabled, so the refresh indicator is driven only from code: it
            // is turned on in onLocationPermissionGranted and turned off when location is denied
            // or unavailable.
            rentalMapRefresh.run {
                isEnabled = false
                isRefreshing = false
            }

            rentalMapRecycler.setController(controller)
            // A retry always asks for the full loading state.
            rentalMapContent.setOnRetryListener {
                loadData(true)
            }

            // Null states are skipped, so the last bound state stays on screen until a new one
            // arrives.
            viewModel.viewState.observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    rentalMapContent.show(result, this@RentalMapFragment::updateViews)
                }
            }
            viewModel.noResults.observe(viewLifecycleOwner) { showNoResults(it) }
            viewModel.vehicleUnavailable.observe(viewLifecycleOwner) { showUnavailableMessage(it) }
            // Each non-null modality selection moves focus to the facility list.
            viewModel.selectedModality.observe(viewLifecycleOwner) { selectedModality ->
                if (selectedModality != null) {
                    rentalMapRecycler.requestFocus()
                }
            }
            // Marker taps are routed to facility selection only when the view model allows markers
            // to be used.
            if (!viewModel.markersDisabled) {
                setOnMarkerClickListener(this@RentalMapFragment::onRentalFacilityMarkerClicked)
            }

            // The settings sheet's dismiss button calls callOnClick on this wrapper, so opening
            // and dismissing both end up in viewModel.openSettings.
            settingsButtonWrapper.run {
                isVisible = rentalMapGoal.hasSettings
                setOnClickListener { viewModel.openSettings() }
            }
        }

        if (savedInstanceState) {
            val arguments = args.rentalMapArguments
            viewModel.setArguments(arguments)
            analytics.trackScreen(
                AppR.string.analytics_screen_rental_map,
                arguments.goal,
                arguments.rentalModality
            )
        }

        // Passing the inverse flag means a true flag shows the refresh indicator instead of the
        // full loading state once location permission is granted.
        loadData(!savedInstanceState)
    }

    /**
     * Sets the title and navigation icon for each goal. For example, PlanLastMile with a null
     * modality uses the generic last-mile title, and with a modality it uses modality.titleResId.
     * Goals not listed keep the toolbar as it is, apart from the listener.
     */
    private fun configureToolbar(
        toolbar: MaterialToolbar,
        goal: RentalMapGoal,
        modality: RentalModality?
    ) {
        when (goal) {
            RentalMapGoal.PlanFirstMile -> {
                toolbar.title = resourceService.string(R.string.rental_map_title_plan_first_mile)
                toolbar.navigationIcon = resourceService.icon(AppR.drawable.ic_close_dark)
            }
            RentalMapGoal.PlanLastMile -> {
                toolbar.title = resourceService.string(
                    if (modality == null) R.string.rental_map_title_plan_last_mile else modality.titleResId
                )
                toolbar.navigationIcon = resourceService.icon(AppR.drawable.ic_arrow_back_white_24dp)
            }
            RentalMapGoal.BookOrRentVehicle -> {
                toolbar.title = resourceService.string(AppR.string.rental_menu_title)
                toolbar.navigationIcon = resourceService.icon(AppR.drawable.ic_arrow_back_white_24dp)
            }
            else -> {}
        }
        // This exit listener is only the default, because bindNavigationClick replaces it every
        // time a view state is bound.
        toolbar.setNavigationOnClickListener { exit() }
    }

    override fun inflate(inflater: LayoutInflater): RentalMapBinding =
        RentalMapBinding.inflate(inflater)

    override fun getContentState(): ContentState = binding.rentalMapContent

    /**
     * Also serves as the fallback start point in loadData when device location is not used.
     */
    override fun getLoadingArguments(): LoadingArguments =
        LoadingArguments(mapArguments.center, mapArguments.zoomLevel)

    /**
     * The same three sheets that createBottomSheetTransition covers are handed to the base class.
     */
    override fun getCardViews(): List<CardView> = with(binding) {
        listOf(
            listBottomSheet,
            detailBottomSheet.detailBottomSheetContainer,
            settingsBottomSheet.settingsBottomSheetContainer
        )
    }

    override fun getMapContainer(): FrameLayout = binding.mapContainer

    override fun createScreenOptions(): ScreenOptions = ScreenOptions()

    override fun getTitleResId(): Int? = null

    override fun shouldShowSettings(): Boolean = showSettings

    override fun onMapReady() {
        viewModel.onMapReady()
    }

    /**
     * Begun before any sheet is changed, so the visibility and layout changes made by the binders
     * that follow fall inside one transition.
     */
    private fun RentalMapBinding.createBottomSheetTransition() =
        rentalMapContentContainer.beginBottomSheetTransition(
            listBottomSheet,
            detailBottomSheet.detailBottomSheetContainer,
            settingsBottomSheet.settingsBottomSheetContainer
        )

    /**
     * The transition has to start first, and the binders after it then each read the same view
     * state.
     */
    private fun updateViews(viewState: RentalMapViewState) {
        binding.createBottomSheetTransition()
        bindNavigationClick(viewState)
        bindModalityButtons(viewState)
        bindMapMarkers(viewState)
        bindListBottomSheet(viewState)
        bindDetailSheet(viewState)
        bindSettingsSheet(viewState)
    }

    /**
     * The screen is tracked on every bind while the settings sheet is visible, not only when it
     * first appears.
     */
    private fun bindSettingsSheet(viewState: RentalMapViewState) {
        binding.settingsBottomSheet.run {
            settingsBottomSheetContainer.isGone = viewState.hideSettings
            if (!settingsBottomSheetContainer.isGone) {
                analytics.trackScreen(
                    AppR.string.analytics_screen_rental_facility_settings,
                    viewState.goal,
                    viewState.modality
                )
            }
            settingsDismiss.onClick {
                binding.settingsButtonWrapper.callOnClick()
            }
            // The switch mirrors the state, and a user toggle is reported to the view model, which
            // answers with a new state carrying the updated settingsEnabled.
            settingsToggle.isChecked = viewState.settingsEnabled
            settingsToggle.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onSettingToggled(isChecked)
            }
        }
    }

    /**
     * Sets the sheet's visibility and tracks the screen while it is shown; the content is bound
     * only when a facility is selected.
     */
    private fun bindDetailSheet(viewState: RentalMapViewState) {
        binding.detailBottomSheet.run {
            detailBottomSheetContainer.isGone = viewState.hideDetail
            if (!detailBottomSheetContainer.isGone) {
                analytics.trackScreen(
                    AppR.string.analytics_screen_rental_facility_selection,
                    viewState.goal,
                    viewState.modality
                )
            }

            viewState.selectedFacility?.let { selectedFacility ->
                if (viewState.isExpandDetail) {
                    detailBottomSheetContainer.announceForAccessibility(
                        getString(R.string.rental_map_bottom_sheet_detail_content_description)
                    )
                    detailBottomSheetContainer.layoutParams = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    detailBottomSheetContent.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    detailDismissButton.isVisible = false
                }

                detailBottomSheetHeader.run {
                    // The party may be null when the facility has no order info; the modality
                    // color is passed along for the header.
                    bindParty(selectedFacility.orderInfo?.party, viewState.modality.color)
                    rentalHeaderTitle.text = selectedFacility.title
                    rentalHeaderDistance.text = selectedFacility.distance
                    rentalHeaderType.text = selectedFacility.facilityType.text
                    rentalHeaderType.contentDescription = selectedFacility.facilityType.description
                }
                detailBottomSheetAvailabilityStatusImageview.setAvailabilityStatus(
                    selectedFacility.availabilityStatus
                )
                // The availability icon is set from the status but shown only when there is an
                // available-vehicles text.
                detailBottomSheetAvailabilityStatusImageview.isGone =
                    selectedFacility.availableVehicles == null
                detailBottomSheetPaymentMaxspeedIconText.run {
                    // A null maxSpeed would become the text "null", but the view is hidden in that
                    // case.
                    text = selectedFacility.maxSpeed.toString()
                    isGone = selectedFacility.maxSpeed == null
                }
                detailBottomMaxspeedText.run {
                    text = selectedFacility.maxSpeedText
                    isGone = selectedFacility.maxSpeedText == null
                }
                // The charge icon and text are shown or hidden together, and both take one tint.
                // For example, an alert charge state uses alertColor for both, and any other state
                // uses the theme's colorOnSurface.
                val stateOfCharge = selectedFacility.stateOfCharge
                detailBottomSheetStateOfChargeIcon.isGone = stateOfCharge == null
                detailBottomSheetStateOfChargeText.isGone = stateOfCharge == null
                if (stateOfCharge != null) {
                    detailBottomSheetStateOfChargeIcon.setImageResource(stateOfCharge.icon)
                    detailBottomSheetStateOfChargeText.text = stateOfCharge.text

                    val tintColor = when {
                        stateOfCharge.isAlert -> resourceService.color(AppR.color.alertColor)
                        else -> colorOf(AppR.attr.colorOnSurface)
                    }
                    detailBottomSheetStateOfChargeIcon.imageTintList =
                        ColorStateList.valueOf(tintColor)
                    detailBottomSheetStateOfChargeText.setTextColor(tintColor)
                }
                detailBottomSheetAvailableVehicles.run {
                    text = selectedFacility.availableVehicles
                    isGone = selectedFacility.availableVehicles == null
                }
                detailBottomSheetActualitySubtext.run {
                    text = selectedFacility.actualitySubtext
                    // The subtext describes the vehicle count, so it is shown only when that count
                    // and the subtext both exist.
                    isVisible = selectedFacility.availableVehicles != null &&
                        selectedFacility.actualitySubtext != null
                }
                detailBottomSheetPaymentInfoText.run {
                    text = selectedFacility.paymentInfo
                    // Without the available-vehicles row, the payment text gets the big top margin
                    // to make up the gap, and with the row it gets the small margin.
                    setMargins(
                        top = if (selectedFacility.availableVehicles == null) {
                            R.dimen.detail_bottom_sheet_vertical_margins_big
                        } else {
                            R.dimen.detail_bottom_sheet_vertical_margins_small
                        }
                    )
                }
                detailBottomSheetOpeningTimes.run {
                    text = selectedFacility.openingTimes
                    setOpeningStatusColor(selectedFacility.openingStatus)
                }
                detailBottomSheetOpeningTimesIcon.setOpeningStatusIcon(selectedFacility.openingStatus)

                detailBottomSheetRentButton.onClick {
                    openFacilityDetails(selectedFacility, viewState.modality)
                }

                // Only PlanFirstMile adds the plan-journey button and only BookOrRentVehicle binds
                // the rent button; other goals get neither.
                when (viewState.goal) {
                    RentalMapGoal.PlanFirstMile -> addPlanJourneyButton(selectedFacility)
                    RentalMapGoal.BookOrRentVehicle -> {
                        bindRentButton(selectedFacility, viewState.modality)
                    }
                    else -> {}
                }

                detailDismissButton.onClick {
                    viewModel.dismissDetail()
                }
            }
        }
    }

    /**
     * The button is hidden when there is no order info. The order info is copied into a local so
     * that the click handler works on the same non-null value that was checked.
     */
    private fun RentalMapDetailBottomSheetBinding.bindRentButton(
        selectedFacility: RentalFacilityDetails,
        modality: RentalModality
    ) {
        detailBottomSheetButtonRent.isGone = selectedFacility.orderInfo == null
        val rentalOrderInfo = selectedFacility.orderInfo
        if (rentalOrderInfo != null) {
            detailBottomSheetButtonRent.onClick {
                // The booking start screen receives the header data, the order info, and a
                // facility record whose party comes from the order info. Its max speed is a
                // string, or null when absent.
                val arguments = RentalBookingStartArguments(
                    RentalBottomSheetHeading(
                        selectedFacility.title,
                        selectedFacility.distance,
                        selectedFacility.facilityType
                    ),
                    rentalOrderInfo,
                    RentalOrderFacility(
                        modality,
                        rentalOrderInfo.party,
                        selectedFacility.name,
                        selectedFacility.operatorName,
                        selectedFacility.address,
                        selectedFacility.position,
                        selectedFacility.iconColor,
                        selectedFacility.vehicleType,
                        selectedFacility.maxSpeed?.toString()
                    )
                )
                navigate(RentalMapFragmentDirections.toRentalBookingStart(arguments))
            }
        }
    }

    /**
     * Shows the button labelled with the facility name.
     */
    private fun RentalMapDetailBottomSheetBinding.addPlanJourneyButton(
        selectedFacility: RentalFacilityDetails
    ) {
        planJourneyButton.run {
            isVisible = true
            text = resourceService.string(
                R.string.rental_map_detail_button_plan_journey,
                selectedFacility.name
            )
            onClick {
                // Sends the facility's selection under SelectRentalFacilityForFirstMile first, and
                // only then leaves the screen.
                sendResult(
                    ResultRequest.SelectRentalFacilityForFirstMile,
                    bundleOf(ResultKey.SelectedRentalFacility.name to selectedFacility.selection)
                )
                exit()
            }
        }
    }

    /**
     * While visible, the list sheet gets the facilities and tracks the screen. Its behavior always
     * takes peek height, hideability and state from the view state, even when the sheet is gone.
     */
    private fun bindListBottomSheet(viewState: RentalMapViewState) {
        val listBottomSheetState = viewState.listBottomSheetState
        binding.listBottomSheet.run {
            isGone = viewState.hideList
            if (!isGone) {
                controller.setData(viewState.facilities)
                analytics.trackScreen(
                    AppR.string.analytics_screen_rental_facility_overview,
                    viewState.goal,
                    viewState.modality
                )
            }
            val bottomSheetBehavior = BottomSheetBehavior.from(this)
            bottomSheetBehavior.peekHeight = listBottomSheetState.peekHeight
            bottomSheetBehavior.isHideable = listBottomSheetState.isHideable
            bottomSheetBehavior.state = listBottomSheetState.state
        }

        // The drag bar is shown only when the sheet can be hidden.
        binding.listBottomSheetDragBar.isVisible = listBottomSheetState.isHideable

        // The bottom padding equals the peek height, so the last rows can scroll clear of the
        // collapsed sheet.
        binding.rentalMapRecycler.updatePadding(bottom = listBottomSheetState.peekHeight)
    }

    /**
     * Nothing about markers or the camera is touched when the map is hidden.
     */
    private fun bindMapMarkers(viewState: RentalMapViewState) {
        binding.mapContainer.isGone = viewState.hideMap

        if (viewState.hideMap) {
            return
        }

        val rentalFacilities = viewState.facilities
        val selectedRentalFacility = viewState.selectedFacility

        // The selected facility's id is passed through so its marker bitmap is drawn in the
        // selected style.
        val mapMarkers = buildFacilityMarkers(rentalFacilities, selectedRentalFacility?.id)

        val fromLocation = viewState.location

        // A searched location gets its own labelled marker next to the facilities
        val markers = when (val mapArguments = mapArguments) {
            is MapNormalLocation -> mapMarkers + createFacilityMarker(fromLocation, mapArguments.fullName)
            else -> mapMarkers
        }

        // With no facilities the base class gets a peek height of 0, otherwise the list sheet's
        // peek height dimension.
        val peekHeight = when {
            rentalFacilities.isEmpty() -> 0
            else -> resourceService.dimen(R.dimen.rental_map_bottom_sheet_peek_height)
        }
        setMarkers(markers, peekHeight)

        // The camera follows the first match. A selection centers on that facility; with no
        // selection but, say, three facility markers, it frames those three with the start
        // location, leaving out the label marker; with no facilities it shows the location at zoom
        // 16.0.
        when {
            selectedRentalFacility != null -> moveCamera(selectedRentalFacility.position)
            mapMarkers.isNotEmpty() -> showMarkers(fromLocation, mapMarkers)
            else -> showLocation(fromLocation, 16.0)
        }
    }

    /**
     * The buttons are removed and rebuilt on every bind, so availability and order always match
     * the current state; when modalities are hidden the old buttons stay in place but are not
     * shown.
     */
    private fun bindModalityButtons(viewState: RentalMapViewState) {
        with(binding.modalityButtons) {
            if (!viewState.hideModalities) {
                removeAllViews()
                createModalityButtons(viewState).forEach { addView(it) }
                updateModalitySelection(viewState.modality)
            }
            isGone = viewState.hideModalities
        }
    }

    /**
     * For example, an expanded detail sheet that is visible makes the navigation icon dismiss the
     * detail; any other state makes it leave the screen.
     */
    private fun bindNavigationClick(viewState: RentalMapViewState) {
        binding.rentalMapToolbar.setNavigationOnClickListener(
            when {
                viewState.isExpandDetail && !viewState.hideDetail -> View.OnClickListener { dismissDetail() }
                else -> View.OnClickListener { exit() }
            }
        )
    }

    /**
     * The snackbar is attached to the activity's content view and shown only for a true value.
     */
    private fun showUnavailableMessage(unavailable: Boolean) {
        if (unavailable) {
            val messageText = "The vehicle you have selected is no longer available"
            Snackbar.make(
                requireActivity().findViewById(android.R.id.content),
                messageText,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A null message hides the block; otherwise the text and image are set, and the same text is
     * announced and used as the content description.
     */
    private fun showNoResults(noResultsMessage: NoResultsMessage?) {
        binding.noResults.run {
            noResultsContainer.isGone = noResultsMessage == null
            if (noResultsMessage != null) {
                noResultsText.setText(noResultsMessage.text)
                noResultsImage.setImageResource(noResultsMessage.image)
                noResultsContent.announceForAccessibility(getString(noResultsMessage.text))
                noResultsContent.contentDescription = getString(noResultsMessage.text)
            }
        }
    }

    /**
     * The permission path is used only for current-location arguments that ask for device location
     * while the content is not in its error state; in every other case the fixed center is used.
     * Both failure callbacks tell the view model, stop the refresh indicator, and offer a retry
     * that calls loadData again with the same flag.
     */
    private fun loadData(showLoading: Boolean) {
        val location = mapArguments as? MapCurrentLocation
        if (location?.useCurrentLocation == true && !binding.rentalMapContent.inErrorState) {
            requestLocationPermission(
                { onLocationPermissionGranted(showLoading) },
                {
                    viewModel.onLocationUnavailable()
                    binding.rentalMapRefresh.isRefreshing = false
                    showLocationPermissionDenied(binding.rentalMapContent) { loadData(showLoading) }
                },
                {
                    viewModel.onLocationUnavailable()
                    binding.rentalMapRefresh.isRefreshing = false
                    showLocationUnavailable(binding.rentalMapContent) { loadData(showLoading) }
                },
                false
            )
        } else {
            viewModel.setLocation(getLoadingArguments().center)
        }
    }

    /**
     * Starts location updates and the my-location layer, then shows either the full loading state
     * or the refresh indicator. Each non-null location is passed on to the view model.
     */
    private fun onLocationPermissionGranted(showLoading: Boolean) {
        viewModel.startLocationUpdates()
        enableMyLocation()
        if (showLoading) {
            viewModel.showLoading()
        } else {
            binding.rentalMapRefresh.isRefreshing = true
        }
        viewModel.currentLocation.observe(viewLifecycleOwner) { location ->
            if (location != null) {
                viewModel.setLocation(location)
            }
        }
    }

    private fun dismissDetail() {
        viewModel.dismissDetail()
    }

    /**
     * The tag holds the modality id for updateModalitySelection; isActivated marks availability,
     * while isSelected, set later, marks the current choice.
     */
    private fun createModalityButton(modality: RentalModality, enabled: Boolean): MaterialButton =
        MaterialButton(modalityContext, null, R.style.RentalMapModalityButton).apply {
            text = getString(modality.nameResId)
            setOnClickListener { viewModel.selectModality(modality) }
            tag = modality.id
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isActivated = enabled
            setMargins(start = CommonsR.dimen.space_xs, end = CommonsR.dimen.space_xs)
        }

    // Buttons of available modalities come first, the others after them
    private fun createModalityButtons(viewState: RentalMapViewState): List<MaterialButton> {
        // For example, with modalities A, B and C where only C is available, the result is C, A,
        // B, keeping enum order within each group.
        val buttons = Pair(mutableListOf<MaterialButton>(), mutableListOf<MaterialButton>())
        for (modality in RentalModality.values()) {
            val isAvailable = viewState.availableModalities.contains(modality.id)
            val button = createModalityButton(modality, isAvailable)
            (if (isAvailable) buttons.first else buttons.second).add(button)
        }
        return buttons.first + buttons.second
    }

    /**
     * Every button is updated: only those whose tag matches the modality's id are selected, and
     * all others are cleared.
     */
    private fun updateModalitySelection(modality: RentalModality) {
        binding.modalityButtons.children.forEach { view ->
            view.isSelected = view.tag === modality.id
        }
    }

    /**
     * Builds the labelled marker for the searched location from a bitmap of the label text.
     */
    private fun createFacilityMarker(fromLocation: LatLng, label: String): MapMarker {
        val bitmap = LocationLabelMarker.createBitmap(requireContext(), label)
        return MapMarker(bitmap, fromLocation, 0.1f, 0.5f, 0)
    }

    /**
     * Each facility becomes a marker whose tag is the facility itself, which is how
     * onRentalFacilityMarkerClicked recognises it. Without a context every facility is dropped,
     * giving an empty list.
     */
    private fun buildFacilityMarkers(
        rentalFacilities: List<RentalMapFacility>,
        selectedRentalFacilityId: String?
    ): List<MapMarker> = rentalFacilities.mapNotNull { facility ->
        context?.let { context ->
            val bitmap = FacilityMarkerIcons.createBitmap(
                context,
                facility,
                facility.id == selectedRentalFacilityId
            )
            MapMarker(
                bitmap = bitmap,
                position = facility.location,
                anchorV = 1.0f,
                zIndex = 1,
                tag = facility
            )
        }
    }

    /**
     * Opens the facility details screen by name, facility code and modality.
     */
    private fun openFacilityDetails(selectedFacility: RentalFacilityDetails, modality: RentalModality) {
        navigate(
            RentalMapFragmentDirections.toRentalFacilityDetails(
                selectedFacility.name,
                selectedFacility.facilityCode,
                modality
            )
        )
    }

    /**
     * Returns true to mark a facility tap as handled; markers whose tag is not a facility are
     * reported as not handled.
     */
    private fun onRentalFacilityMarkerClicked(tag: Any): Boolean =
        if (tag is RentalMapFacility) {
            selectFacility(tag.id)
            true
        } else {
            false
        }

    /**
     * The list sheet's current state is sent along with the id so the view model can use it when
     * building the next state.
     */
    private fun selectFacility(id: String) {
        val listBottomSheetState = BottomSheetBehavior.from(binding.listBottomSheet).state
        viewModel.selectRentalFacility(id, listBottomSheetState)
    }

    /**
     * Builds one list row for each facility, and a row tap leads to the same selection path as a
     * marker tap.
     */
    private class RentalMapController(
        private val fragmentReference: WeakReference<RentalMapFragment>
    ) : BaseEpoxyController<List<RentalMapFacility>>() {
        /**
         * Created once and shared by all rows; the fragment is looked up only when a row is
         * tapped.
         */
        private val rentalFacilityItemClick = modelClickListener { model: RentalFacilityItemBindingModel_ ->
            fragmentReference.get()?.selectFacility(model.rentalFacility().id)
        }

        override fun buildModels(data: List<RentalMapFacility>) {
            data.forEach { facility ->
                val model = RentalFacilityItemBindingModel_()
                // Using facility.id as the model id lets Epoxy match rows between builds when the
                // facility list changes.
                model.id(facility.id).rentalFacility(facility)
                model.onClick(rentalFacilityItemClick)
                add(model)
            }
        }
    }
}
