/*
 * Shows rental facilities on a map with a list sheet, a detail card, a settings sheet and modality
 * buttons, and navigates onward to booking, info, hand-in locations and contact search. bindViews
 * registers observers on the view model. The facilityResult stream passes through the error view
 * and then fans out to the card and toolbar binders. The facilityResultsState stream drives only
 * the markers and the camera. Taps on list rows and map markers both go through
 * onFacilityItemClicked, which either opens a booking directly or asks the view model to select
 * the facility. Navigation arguments are read lazily and applied to the view model once per
 * fragment instance, and loadFacilities then picks either GPS or a fixed map center.
 */
package nl.dralara.ui.features.rental.main.facilities

import android.content.Context
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import databinding.RentalOrderDetailItem
import app.binding.RentalSearchLayoutBinding
import javax.inject.Inject
import app.directions.LocationMarker
import app.directions.MapItem
import app.map.markers.RentalMarkers
import toolbar.bindSupportMenu
import navigation.navigateTo
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.Result
import nl.dralara.domain.getSearchResultPlannerLocation
import nl.dralara.ui.components.deprecated_view.ContentState
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView
import nl.dralara.ui.features.rental.domain.MapCurrentLocation
import nl.dralara.ui.features.rental.domain.MapNormalLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal
import nl.dralara.ui.features.rental.domain.RentalModality
import nl.dralara.ui.features.rental.domain.RentalOrderFacility
import app.map.MapState
import androidx.lifecycle.ViewModel
import app.map.MapMovementMethod
import nl.dralara.ui.features.rental.main.booking.RentalBookingStartArguments
import nl.dralara.ui.features.rental.main.booking.RentalBottomSheetHeading
import nl.dralara.services.OpenStreetMapService
import app.rental.facilities.RentalFacilitiesFragmentArgs
import app.rental.facilities.RentalFacilitiesUiState
import app.rental.facilities.RentalFacilitiesViewModel
import app.rental.facilities.RentalFacilityDetailItem
import app.rental.facilities.RentalFacilityItem
import app.rental.facilities.RentalFacilityList
import app.reservation.ui.bindPartyLogo
import app.platform.ResourceService
import app.theme.AppTheme
import app.android.util.resolveThemeAttribute
import utils.navigateBack
import app.android.util.setFragmentResultListener
import androidx.core.view.updatePadding
import androidx.core.view.updatePaddingRelative
import app.ui.extensions.setAvailabilityStyle
import app.ui.extensions.setStyle

/**
 * Hilt fills the two lateinit services before use. The generic parameter ties the screen to
 * RentalSearchLayoutBinding, whose views every bind method reaches through getBinding() or an
 * extension receiver.
 */
@AndroidEntryPoint
class RentalFacilitiesFragment : HiltRentalFacilitiesFragment<RentalSearchLayoutBinding>() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives view recreation while
     * the fragment lives. getMapViewModel hands the same instance to the base class as a plain
     * ViewModel.
     */
    private val mapViewModel: RentalFacilitiesViewModel by viewModels()
    override fun getMapViewModel(): ViewModel = mapViewModel

    @Inject
    lateinit var openStreetMapService: OpenStreetMapService
    @Inject
    lateinit var resourceService: ResourceService

    private var screenNameResId: Int? = null

    // Themed context for the modality buttons
    private val contextWrapper by lazy {
        // Lazy, so getBinding() is first called when the first modality button is built, which
        // happens after the binding exists. Every button then shares this one themed context.
        ContextThemeWrapper(getBinding().linearContent.context, 2132083436)
    }

    /**
     * Each lazy below reads these arguments once and caches the result for the fragment's
     * lifetime.
     */
    private val argumentsHolder by navArgs<RentalFacilitiesFragmentArgs>()

    // Map/arguments derived flags
    private val mapArguments by lazy { argumentsHolder.rentalFacilitiesArguments.mapArguments }
    private val goal by lazy { argumentsHolder.rentalFacilitiesArguments.goal }
    /**
     * Only a MapCurrentLocation argument can switch live GPS on; any other mapArguments type, or a
     * null flag, gives false.
     */
    private val currentLocationMode by lazy { (mapArguments as? MapCurrentLocation)?.liveUpdateGpsLocation ?: false }
    /**
     * getMapState returns this same object, and loadFacilities sends its center to the view model
     * whenever the GPS branch is not taken.
     */
    private val mapParams by lazy { MapState.Position(mapArguments.center, mapArguments.zoomLevel) }
    private val mapEnabled by lazy { goal.isMapMovementInteractionsEnabled }
    /**
     * True if the arguments don't ask for live GPS or the goal disables map movement. Either case
     * hides the current-location button, here and again in bindMapAndOverlay.
     */
    private val currentLocationDisabled by lazy { !currentLocationMode || !isMapEnabled }

    override val screenNameRes: Int? get() = screenNameResId

    override val isMapEnabled: Boolean get() = mapEnabled

    /**
     * Read from the injected service at the moment of the call, so it requires injection to have
     * run.
     */
    override fun useOsmMap(): Boolean = openStreetMapService.isEnabled()

    override fun inflateBinding(inflater: LayoutInflater) = RentalSearchLayoutBinding.inflate(inflater)

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = getBinding().refreshLayout

    override fun getErrorView(): ContentState = getBinding().contentState

    override val messageView: TextView get() = getBinding().titleText

    override fun getCards(): List<CardView> = listOf(
        getBinding().bottomCard,
        getBinding().includedTopCard.detailBottomSheetContainer,
        getBinding().includedCardBottom.settingsBottomSheetContainer,
    )

    override val composeView: ComposeView get() = getBinding().composeTop

    override val locationSearchView: RentalLocationSearchView get() = getBinding().searchView

    /**
     * The chosen contact comes back through the ContactsSearchResult listener that onResume
     * registers.
     */
    override fun onContactLocationOpened() {
        navigateTo(RentalFacilitiesFragmentDirections.actionToContactsSearch())
    }

    override fun getMapContainer(): FrameLayout = getBinding().frameSecondary

    override fun getMapState(): MapState.Position = mapParams

    override fun onResume() {
        super.onResume()
        // Registered on every resume, so the listener is in place whenever the user returns from
        // contact search. The label of the returned planner location is written into the search
        // view through setupLocationSearch.
        setFragmentResultListener(FragmentResult.RequestKey.ContactsSearchResult) { _, bundle ->
            val plannerLocation = bundle.getSearchResultPlannerLocation()
            setupLocationSearch(mapViewModel, locationSearchView, plannerLocation.label)
        }
    }

    /**
     * When initialState is true, the arguments are applied and the screen is tracked, and
     * loadFacilities gets forceRefresh = false. On later bindings only the observers and listeners
     * are set again, and forceRefresh becomes true. The observers are registered before
     * loadFacilities so they receive the results it triggers.
     */
    override fun RentalSearchLayoutBinding.bindViews(initialState: Boolean) {
        setupToolbar(
            toolbar = toolbar,
            goal = goal,
        )
        bindSupportMenu(toolbar) {
            navigateTo(RentalFacilitiesFragmentDirections.actionToSupportFaq())
        }
        setupBackNavigation(mapViewModel)
        attachSearchListener(mapViewModel)

        // Pull-to-refresh is turned off and any spinner is cleared. Reloading goes through the
        // error view's retry instead.
        getSwipeRefreshLayout().isEnabled = false
        getSwipeRefreshLayout().isRefreshing = false
        // Retry forces a refresh. If the error view still reports inErrorState when loadFacilities
        // runs, it takes the fixed-center branch even in GPS mode.
        getErrorView().setOnRetryListener { loadFacilities(forceRefresh = true) }

        // facilityResult arrives wrapped in a Result and goes through the error view. The plain
        // facilityResultsState feeds the map directly. Both streams ignore null emissions.
        mapViewModel
            .facilityResult
            .observe(viewLifecycleOwner) { it?.let { observeViewState(it) } }
        mapViewModel.facilityResultsState.observe(viewLifecycleOwner) { it?.let { bindMapAndOverlay(it) } }
        mapViewModel.mapConstraintsChanges.observe(viewLifecycleOwner) { it?.let { applyMapConstraints(it) } }
        // The method reference shows every emitted message through showToast.
        mapViewModel.errorMessage.observe(viewLifecycleOwner, ::showToast)

        // Any non-null modality change moves focus to the list's compose view.
        mapViewModel.selectedModality.observe(viewLifecycleOwner) { it?.let { composeList.requestFocus() } }

        // Marker taps arrive as tags. handleTagSelected reports true only for RentalFacilityItem
        // tags.
        initializeMap { tag -> handleTagSelected(this, tag) }

        // The footer is shown only for goals with settings, and tapping it toggles the settings
        // sheet. The settings dismiss button reuses this click through callOnClick.
        frameFooter.visibility = if (goal.hasSettings) View.VISIBLE else View.GONE
        frameFooter.setOnClickListener { mapViewModel.toggleSettingsBottomSheet() }

        // Initial visibility only; bindMapAndOverlay overwrites it and also hides the button while
        // search is allowed.
        iconContainer.visibility = if (currentLocationDisabled) View.GONE else View.VISIBLE
        // Location is requested first. Only in its callback is the current location observed, with
        // forceRefresh true so the view model recenters on the user at once.
        iconContainer.setOnClickListener { requestGpsLocation { observeCurrentLocation(forceRefresh = true) } }
        // Initialise from the arguments only once
        if (initialState) {
            // Runs once per fragment instance rather than once per view, so recreating the view
            // does not reset view model state back to the arguments.
            val args = argumentsHolder.rentalFacilitiesArguments
            mapViewModel.applyArguments(args)
            analyticsService.trackScreen(2132017439, args.goal)
        }
        // The first binding passes false, and any later binding passes true.
        loadFacilities(initialState.not())
    }

    /**
     * The when is exhaustive over the goal, so a new goal value must pick an icon here. This
     * navigation listener is replaced on every state by bindToolbarNavigation.
     */
    private fun setupToolbar(toolbar: MaterialToolbar, goal: RentalFacilitiesGoal) {
        val navIcon = when (goal) {
            RentalFacilitiesGoal.PlanLastMile -> resourceService.drawable(2131231276)
            RentalFacilitiesGoal.RentVehicle -> resourceService.drawable(2131231276)
        }

        toolbar.navigationIcon = navIcon
        toolbar.setNavigationOnClickListener { navigateBack() }
    }

    /**
     * There is no local close logic: the view model produces the next state, and the card's
     * visibility then follows that state's hasSelection.
     */
    private fun closeDetail() {
        mapViewModel.applyPendingConstraints()
    }

    /**
     * On success the payload is cast to RentalFacilitiesUiState and bound. On failure the content
     * views are hidden.
     */
    private fun RentalSearchLayoutBinding.observeViewState(result: Result<RentalFacilitiesUiState>) {
        getErrorView().withResult(
            result,
            { bindViewState(it as RentalFacilitiesUiState) },
            { handleViewStateError(it) },
        )
    }

    /**
     * The throwable is not inspected; any failure hides the same set of views and the cards,
     * leaving the error view in charge.
     */
    private fun RentalSearchLayoutBinding.handleViewStateError(throwable: Throwable) {
        locationSearchView.isVisible = false
        composeTop.isVisible = false
        linearContent.isVisible = false
        searchContainer.isVisible = false
        hideCards()
    }

    /**
     * Each binder reads only the state it is given. The support item is shown only when a selected
     * facility has a rentable vehicle; with no selection the comparison with true gives false.
     */
    private fun RentalSearchLayoutBinding.bindViewState(viewState: RentalFacilitiesUiState) {
        bindToolbarNavigation(viewState)
        updateLocationSearch(viewState)
        bindModalityButtons(viewState)
        bindListBottomSheet(viewState)
        bindDetailBottomSheet(viewState)
        bindSettingsSheet(viewState)
        bindFacilityAssetsSheet(viewState)
        // Menu support item
        updateSupportMenuItem(viewState.selectedFacility?.hasRentableVehicle == true)
    }

    /**
     * Example: showPlanLastMile true with a facility selected makes the navigation button close
     * the detail. Any other combination leaves the screen. The listener is replaced on each state,
     * so it always matches the latest one.
     */
    private fun RentalSearchLayoutBinding.bindToolbarNavigation(viewState: RentalFacilitiesUiState) {
        // A full screen detail is closed with the navigation button instead of leaving the screen
        val listener = if (viewState.showPlanLastMile && viewState.hasSelection) {
            View.OnClickListener { closeDetail() }
        } else {
            View.OnClickListener { navigateBack() }
        }
        toolbar.setNavigationOnClickListener(listener)
    }

    /**
     * Card visibility follows hasSelection, while the fields are bound only when selectedFacility
     * is non-null.
     */
    private fun RentalSearchLayoutBinding.bindDetailBottomSheet(viewState: RentalFacilitiesUiState) {
        includedTopCard.detailBottomSheetContainer.isVisible = viewState.hasSelection
        viewState.selectedFacility?.let { detailInfo ->

            if (viewState.showPlanLastMile) {
                // Expand the cardView to fill the entire screen
                includedTopCard.detailBottomSheetContainer.let {
                    // The card's layout params become MATCH_PARENT in both directions and the
                    // dismiss button is hidden, so the toolbar navigation button is what closes
                    // the detail.
                    it.announceForAccessibility(getString(2132018888))
                    it.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                includedTopCard.detailBottomSheetContainerInner.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                includedTopCard.detailDismissButton.isVisible = false
            }

            val selectedModality = viewState.selectedRentalModality
            // simple fields
            includedTopCard.detailCardBinding.apply {
                // The party is read through a null-safe chain, so it is null when the facility has
                // no rentalOrderInfo. The icon comes from the selected modality.
                bindPartyLogo(viewState.selectedFacility?.rentalOrderInfo?.party, selectedModality.iconRes)
                labelText.text = detailInfo.title
                secondaryText.text = detailInfo.typeText
                // Text and content description are set separately, so screen readers hear the
                // description instead of the visible distance text.
                tertiaryText.text = detailInfo.distanceText.text
                tertiaryText.contentDescription = detailInfo.distanceText.contentDescription
            }

            includedTopCard.apply {
                detailBottomSheetAvailabilityStatusImageview.setAvailabilityStyle(detailInfo.status)
                // The status icon's visibility follows availabilityText, not status.
                detailBottomSheetAvailabilityStatusImageview.isVisible = detailInfo.availabilityText != null
                // A null maxSpeed would be shown as "null", but the next line hides the view in
                // exactly that case.
                detailBottomSheetPaymentMaxspeedIconText.text = detailInfo.maxSpeed.toString()
                detailBottomSheetPaymentMaxspeedIconText.isVisible = detailInfo.maxSpeed != null
                detailBottomMaxspeedText.text = detailInfo.maxSpeedText
                detailBottomMaxspeedText.isVisible = detailInfo.maxSpeedText != null

                // State of charge
                val stateOfCharge = detailInfo.stateOfCharge
                // The icon and the text share one visibility rule and, when a charge is present,
                // one color. An estimated charge uses a fixed color resource; otherwise a theme
                // attribute resolved from the context is used.
                detailBottomSheetStateOfChargeIcon.isVisible = stateOfCharge != null
                detailBottomSheetStateOfChargeText.isVisible = stateOfCharge != null
                if (stateOfCharge != null) {
                    detailBottomSheetStateOfChargeIcon.setImageResource(stateOfCharge.iconResId)
                    detailBottomSheetStateOfChargeText.text = stateOfCharge.text
                    val color = if (stateOfCharge.isEstimated) {
                        resourceService.color(2131099680)
                    } else {
                        requireContext().resolveThemeAttribute(2130968903)
                    }
                    detailBottomSheetStateOfChargeIcon.imageTintList = ColorStateList.valueOf(color)
                    detailBottomSheetStateOfChargeText.setTextColor(color)
                }

                // Available vehicles; the actuality subtext only shows alongside them
                val hasAvailableVehicles = detailInfo.availabilityText != null
                detailBottomSheetAvailableVehicles.text = detailInfo.availabilityText
                detailBottomSheetAvailableVehicles.isVisible = detailInfo.availabilityText != null
                detailBottomSheetActualitySubtext.text = detailInfo.actualitySubText
                // The actuality subtext needs both itself and availabilityText to be non-null.
                detailBottomSheetActualitySubtext.isVisible = hasAvailableVehicles && detailInfo.actualitySubText != null

                // Payment info, its top padding depends on the available vehicles
                detailBottomSheetPaymentInfoText.text = detailInfo.paymentInfoText
                // The top padding uses one dimension when the availability row is hidden and
                // another when it is shown.
                detailBottomSheetPaymentInfoText.updatePadding(
                    top = resources.getDimensionPixelSize(if (!hasAvailableVehicles) {
                        2131165358
                    } else {
                        2131165359
                    }),
                )

                // Opening summary
                detailBottomSheetOpeningTimes.text = detailInfo.openingSummary
                // One color type styles both the text and the icon, so the two always match.
                detailBottomSheetOpeningTimes.setStyle(detailInfo.openingSummaryColorType)
                detailBottomSheetOpeningTimesIcon.setStyle(detailInfo.openingSummaryColorType)

                // The listener captures this state's detailInfo and modality; the next bind
                // replaces it.
                detailBottomSheetButtonMoreInfo.setOnClickListener { openRentalInfo(detailInfo, selectedModality) }
            }

            // Goal-specific rows
            when (viewState.goal) {
                // Only RentVehicle binds the rent button; PlanLastMile leaves it untouched here.
                RentalFacilitiesGoal.RentVehicle -> includedTopCard.bindRentButton(detailInfo, selectedModality)
                RentalFacilitiesGoal.PlanLastMile -> Unit
            }

            // Hand-in locations
            includedTopCard.detailBottomSheetButtonHandInLocations.isVisible = viewState.canRent
            includedTopCard.detailBottomSheetButtonHandInLocations.setOnClickListener { openHandInLocations(detailInfo, selectedModality) }

            includedTopCard.detailDismissButton.setOnClickListener { closeDetail() }
        }
    }

    /**
     * topCard is shown unless there are no facilities, and its content is composed only when there
     * are some. A null rentalFacilities renders an empty theme.
     */
    private fun RentalSearchLayoutBinding.bindFacilityAssetsSheet(viewState: RentalFacilitiesUiState) {
        topCard.apply {
            isVisible = viewState.hasNoFacilities.not()
        }
        if (viewState.hasNoFacilities) return
        composeFooter.setContent {
            AppTheme {
                viewState.rentalFacilities?.let { items ->
                    RentalFacilityList(items) { onFacilityItemClicked(this@bindFacilityAssetsSheet, it) }
                }
            }
        }
    }

    /**
     * The list is recomposed only while its card is visible, but the sheet behavior below is
     * applied on every state.
     */
    private fun RentalSearchLayoutBinding.bindListBottomSheet(viewState: RentalFacilitiesUiState) {
        bottomCard.apply {
            isVisible = viewState.isListVisible

            if (isVisible) {
                composeList.setContent {
                    AppTheme {
                        RentalFacilityList(viewState.filteredRentalFacilities) { onFacilityItemClicked(this@bindListBottomSheet, it) }
                    }
                }
            }
        }
        val listBottomSheetBehaviour = viewState.listBottomSheetBehaviour
        // BottomSheetBehavior.from throws if bottomCard's layout params don't carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        val behavior = BottomSheetBehavior.from(bottomCard)
        behavior.peekHeight = listBottomSheetBehaviour.peekHeightPixels
        // Dragging and the divider both follow forceClosedOnStateChange. The list gets bottom
        // padding equal to the peek height.
        behavior.isDraggable = listBottomSheetBehaviour.forceClosedOnStateChange
        behavior.state = listBottomSheetBehaviour.state
        bottomCardDivider.isVisible = listBottomSheetBehaviour.forceClosedOnStateChange
        composeList.updatePadding(bottom = listBottomSheetBehaviour.peekHeightPixels)
    }

    private fun RentalSearchLayoutBinding.bindMapAndOverlay(viewState: RentalFacilitiesUiState) {
        // Once isFromLocation is true, the search container is hidden and the map is not updated
        // at all. Map work also waits until the map helper exists.
        searchContainer.isVisible = viewState.isFromLocation.not()

        if (viewState.isFromLocation.not() && hasMapHelper()) {
            iconContainer.visibility = if (currentLocationDisabled || viewState.isSearchAllowed) View.GONE else View.VISIBLE

            val center = viewState.mapCenter
            val items = viewState.filteredRentalFacilities
            val selected = viewState.selectedFacility

            val facilityItems = buildFacilityItems(items, selected)

            val mapItems = buildMapItems(facilityItems, viewState)

            // The second argument is null when neither the detail nor the list covers the map.
            // Otherwise it is a fixed dimension in pixels.
            updateMarkers(
                mapItems,
                if (!viewState.hasSelection && !viewState.isListVisible) null else resources.getDimensionPixelSize(2131166186),
            )
            // The camera moves only while the user hasn't touched the map. Priority order: the
            // selected facility, then fitting the markers, then the center at the state's zoom.
            // Example: no selection, showFacilitiesOnMap true and zero markers falls through to
            // animateCameraTo.
            if (viewState.isMapTouched.not()) {
                when {
                    selected != null -> centerOnFacility(selected, viewState.zoomLevel)
                    viewState.showFacilitiesOnMap && facilityItems.isNotEmpty() -> animateToMarkers(center, facilityItems)
                    else -> animateCameraTo(center, viewState.zoomLevel)
                }
            }
        }
    }

    private fun RentalSearchLayoutBinding.bindModalityButtons(viewState: RentalFacilitiesUiState) {
        linearContent.apply {
            // The row is hidden whenever canRent is true. Otherwise it is rebuilt from scratch on
            // each state: clear, add all buttons, then mark the selected one.
            val hidden = viewState.canRent
            if (hidden.not()) {
                removeAllViews()
                addModalityButtons(viewState)
                selectModalityButton(viewState.selectedRentalModality)
            }
            isVisible = hidden.not()
        }
    }

    private fun LinearLayout.addModalityButtons(viewState: RentalFacilitiesUiState) {
        // One button is created per RentalModality entry, in declaration order, including
        // unavailable ones.
        RentalModality.entries.forEach { rentalModality ->
            addView(rentalModality.createModalityButton(enabled = rentalModality.type in viewState.availableModalityTypes))
        }
    }

    /**
     * The tag stores the modality type for selectModalityButton. Availability is shown with
     * isActivated, not isEnabled, so unavailable buttons still send their modality to the view
     * model when clicked.
     */
    private fun RentalModality.createModalityButton(enabled: Boolean): MaterialButton = MaterialButton(contextWrapper, null, 2132083436).apply {
        text = getString(textResPlural)
        setOnClickListener { mapViewModel.selectModality(this@createModalityButton) }
        tag = type
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isActivated = enabled
        updatePaddingRelative(start = resources.getDimensionPixelSize(2131166201), end = resources.getDimensionPixelSize(2131166201))
    }

    /**
     * The button is visible only with rentalOrderInfo and a rentable vehicle, and enabled only
     * when isBookable.
     */
    private fun RentalOrderDetailItem.bindRentButton(detailInfo: RentalFacilityDetailItem, rentalModality: RentalModality) {
        detailBottomSheetButtonRent.apply {
            visibility = if (detailInfo.rentalOrderInfo != null && detailInfo.hasRentableVehicle) {
                View.VISIBLE
            } else {
                View.GONE
            }
            detailInfo.rentalOrderInfo?.let { info ->
                val canRent = detailInfo.isBookable
                isEnabled = canRent

                val numberOfBikes = detailInfo.availableNumberOfVehicles
                // Compares the text itself: exactly "1" opens the booking directly. Any other
                // value, such as "2", "0" or null, asks the view model to select the facility
                // instead.
                val canSelectVehicle = numberOfBikes == "1"
                if (canSelectVehicle) {
                    text = resourceService.formatString(2132018893)
                    setOnClickListener {
                        // The facility is built from the detail's fields; maxSpeed becomes its
                        // text form, or null when absent.
                        openBooking(
                            RentalBookingStartArguments(
                                RentalBottomSheetHeading(
                                    detailInfo.title,
                                    detailInfo.typeText,
                                    detailInfo.distanceText,
                                ),
                                info,
                                RentalOrderFacility(
                                    rentalModality,
                                    info.party,
                                    detailInfo.provider,
                                    detailInfo.providerColor,
                                    detailInfo.iconColor,
                                    detailInfo.latLong,
                                    detailInfo.externalId,
                                    detailInfo.availableNumberOfVehicles,
                                    detailInfo.maxSpeed?.toString(),
                                ),
                            ),
                        )
                    }
                } else {
                    text = resourceService.formatString(2132018890, resourceService.formatString(rentalModality.textRes))
                    setOnClickListener {
                        // Location, external id and distance text identify the facility for the
                        // view model's selection.
                        mapViewModel.requestFacilitySelection(
                            detailInfo.latLong,
                            detailInfo.externalId,
                            detailInfo.distanceText,
                        )
                    }
                }
            }
        }
    }

    private fun RentalSearchLayoutBinding.selectModalityButton(rentalModality: RentalModality) {
        // Compares each child's tag with the modality type by identity (===), so exactly the
        // matching button is marked selected.
        linearContent.children.forEach { it.isSelected = it.tag === rentalModality.type }
    }

    private fun RentalSearchLayoutBinding.bindSettingsSheet(viewState: RentalFacilitiesUiState) {
        includedCardBottom.apply {
            // The settings card is shown only while search is not allowed. Dismiss goes through
            // the footer's click, so open and close share the toggleSettingsBottomSheet path.
            settingsBottomSheetContainer.isVisible = viewState.isSearchAllowed.not()
            settingsDismiss.setOnClickListener { this@bindSettingsSheet.frameFooter.callOnClick() }
            settingsToggle.isChecked = viewState.isExpanded
            settingsToggle.setOnCheckedChangeListener { _, isChecked -> mapViewModel.setShowAvailableOnly(isChecked) }
        }
    }

    private fun RentalSearchLayoutBinding.updateSupportMenuItem(showSupportButton: Boolean) {
        val menu = toolbar.menu
        // Walks every menu item and changes only the one whose id is supportFaqFragment; other
        // items keep their visibility.
        for (i in 0 until menu.size()) menu.getItem(i).takeIf { it.itemId == R.id.supportFaqFragment }?.isVisible = showSupportButton
    }

    private fun openHandInLocations(
        detailInfo: RentalFacilityDetailItem,
        rentalModality: RentalModality,
    ) {
        // Without rentalOrderInfo there is no party to pass, so nothing is opened.
        val info = detailInfo.rentalOrderInfo ?: return
        // The facility's own coordinates serve both as the hand-in map center and as the facility
        // location.
        navigateTo(
            RentalFacilitiesFragmentDirections.actionToHandInLocations(
                MapNormalLocation(detailInfo.latLong),
                RentalOrderFacility(
                    rentalModality,
                    info.party,
                    detailInfo.provider,
                    detailInfo.providerColor,
                    detailInfo.iconColor,
                    detailInfo.latLong,
                    detailInfo.externalId,
                    detailInfo.availableNumberOfVehicles,
                    detailInfo.maxSpeed?.toString(),
                ),
            ),
        )
    }

    private fun loadFacilities(forceRefresh: Boolean) {
        // GPS is used only in current-location mode while the error view is not in error.
        // Otherwise the view model gets the argument center with MapMovementMethod.LOCATION.
        if (currentLocationMode && getErrorView().inErrorState.not()) {
            requestGpsLocation { observeCurrentLocation(forceRefresh) }
        } else {
            mapViewModel.updateMapCenter(getMapState().center, MapMovementMethod.LOCATION)
        }
    }

    private fun observeCurrentLocation(forceRefresh: Boolean) {
        // A forced refresh recenters on the user at once. After that, each non-null location from
        // the observed stream recenters on that GPS fix.
        if (forceRefresh) {
            mapViewModel.centerOnUserLocation()
        }
        mapViewModel.observeCurrentLocation().observe(viewLifecycleOwner) {
            if (it != null) mapViewModel.centerOnGpsLocation(it)
        }
    }

    private fun handleTagSelected(binding: RentalSearchLayoutBinding, tag: Any): Boolean {
        // Returning true marks the tap as handled by a facility; any other tag is left unhandled.
        if (tag is RentalFacilityItem) {
            onFacilityItemClicked(binding, tag)
            return true
        }
        return false
    }

    /**
     * An item that carries a selectedRentalFacility goes straight to booking when both
     * rentalOrderInfo and a current modality exist. If either is missing, the tap does nothing. An
     * item without one is passed to the view model together with the list sheet's current state.
     */
    private fun onFacilityItemClicked(binding: RentalSearchLayoutBinding, rentalFacilityItem: RentalFacilityItem) {
        val selectedRentalFacility = rentalFacilityItem.selectedRentalFacility
        if (selectedRentalFacility != null) {
            val info = selectedRentalFacility.rentalOrderInfo
            if (info != null) {
                val modality = mapViewModel.selectedModality.value
                if (modality != null) {

                    val heading = RentalBottomSheetHeading(
                        rentalFacilityItem.title,
                        selectedRentalFacility.typeText,
                        rentalFacilityItem.distanceText,
                    )

                    // Example: assetId "A" gives useAssets = listOf("A"), while a null assetId
                    // gives useAssets = null. The other fields of info are kept by copy.
                    val assetInfo = info.copy(useAssets = rentalFacilityItem.assetId?.let { listOf(it) })

                    val facility = RentalOrderFacility(
                        modality,
                        info.party,
                        selectedRentalFacility.provider,
                        selectedRentalFacility.providerColor,
                        selectedRentalFacility.iconColor,
                        rentalFacilityItem.latLong,
                        selectedRentalFacility.externalId,
                        rentalFacilityItem.availableVehiclesText,
                        selectedRentalFacility.maxSpeed?.toString(),
                    )

                    openBooking(
                        RentalBookingStartArguments(
                            heading,
                            assetInfo,
                            facility,
                        ),
                    )
                }
            }
            return
        }
        val behavior = BottomSheetBehavior.from(binding.bottomCard)
        mapViewModel.selectFacilityItem(rentalFacilityItem, behavior.state)
    }

    private fun openBooking(arguments: RentalBookingStartArguments) {
        // Every booking navigation is tracked before it happens.
        analyticsService.trackEvent(2132017324)
        navigateTo(RentalFacilitiesFragmentDirections.actionToRentalBooking(arguments))
    }

    private fun openRentalInfo(detailInfo: RentalFacilityDetailItem, rentalModality: RentalModality) {
        navigateTo(RentalFacilitiesFragmentDirections.actionToRentalInfo(detailInfo.externalId, rentalModality))
    }

    private fun buildMapItems(
        facilityItems: List<MapItem>,
        viewState: RentalFacilitiesUiState,
    ): List<MapItem> = buildList {
        // Facility markers come first, then the mapLocation label, then the location label, which
        // is added only when its latLong is non-null.
        addAll(facilityItems)
        viewState.mapLocation?.let {
            add(createLabelMarker(it.center, it.fullName))
        }

        viewState.location?.let { location ->
            location.latLong?.let {
                add(createLabelMarker(it, location.label))
            }
        }
    }

    private fun buildFacilityItems(
        rentalFacilities: List<RentalFacilityItem>,
        selectedRentalFacility: RentalFacilityDetailItem?,
    ): List<MapItem> = buildList {
        var hasFoundSelectedRentalFacility = false
        // Without a context, an empty list is returned before any marker is built.
        val context = this@RentalFacilitiesFragment.context ?: return@buildList
        for (facility in rentalFacilities) {
            // Example: filtered ids [1, 2] with selection 3 give two unselected markers. Selection
            // 3 is then appended as a selected marker through its own item, so it stays on the map
            // after filtering.
            val isSelected = facility.id == selectedRentalFacility?.id
            add(createFacilityMarker(facility, context, isSelected))

            if (isSelected) {
                hasFoundSelectedRentalFacility = true
            }
        }
        if (hasFoundSelectedRentalFacility.not()) {
            selectedRentalFacility?.rentalFacilityItem?.let {
                add(createFacilityMarker(it, context, selected = true))
            }
        }
    }

    private fun createFacilityMarker(it: RentalFacilityItem, context: Context, selected: Boolean): MapItem {
        val bitmap = RentalMarkers.renderFacilityMarker(context, it, selected)
        // anchorY 1.0 places the bitmap's bottom edge on the coordinate, and the item itself
        // travels as the payload.
        return LocationMarker(bitmap, it.latLong, anchorY = 1.0f, zIndex = 1, payload = it)
    }

    private fun centerOnFacility(selected: RentalFacilityDetailItem, fallback: Double) {
        // The zoom is passed only while a sheet is visible; otherwise null goes in its place.
        animateCameraTo(selected.latLong, fallback.takeIf { isSheetVisible() })
    }
}
