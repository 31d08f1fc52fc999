package nl.dralara.rental.ui.trip

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import com.google.android.gms.maps.model.LatLng
import config.BuildConfigProvider
import content.RentalDefaultContent
import databinding.FragmentRentalTripBinding
import databinding.FragmentRentalTripLockBinding
import databinding.FragmentRentalTripReturnBinding
import databinding.FragmentRentalTripStartBinding
import databinding.PaymentLineItemBinding
import formatting.PriceFormatter
import helpers.animateLock
import helpers.animateUnlock
import helpers.distanceBetween
import helpers.tint
import logging.Logger
import logging.LogLevel
import mapelements.MapCircle
import mapelements.MapElement
import mapelements.MapMarker
import nl.dralara.commons.ui.components.ContentState
import nl.dralara.commons.ui.setIcons
import nl.dralara.commons.utils.Result
import nl.dralara.commons.utils.extensions.getThemeColor
import nl.dralara.commons.utils.extensions.navigateBack
import nl.dralara.utils.extensions.view.onClick
import nl.dralara.rental.ui.map.MapMarkers
import nl.dralara.rental.ui.trip.model.TripViewState
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.api.model.ApiReservationLockType
import rentalmap.RentalMap
import rentalmap.RentalMapFragment
import support.setupSupportMenu
import tracking.RequiredPermission
import ui.ResourceService
import app.android.util.showDialog
import viewextensions.beginLayoutTransition
import viewextensions.beginVisibilityTransition
import viewextensions.setLockProgress
import viewextensions.updateVisibilityForText
import viewextensions.withAlpha
import viewmodel.AssistedViewModelFactory
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Trip screen for a single reservation from the navigation args. It shows exactly one bottom sheet
 * per trip state and keeps the map in step with each rendered state.
 */
class RentalTripFragment : RentalMapFragment<FragmentRentalTripBinding>() {
    @Inject
    lateinit var rentalTripViewModelFactory: RentalTripViewModelFactory

    @Inject
    lateinit var formatter: PriceFormatter

    @Inject
    lateinit var resourceService: ResourceService

    @Inject
    lateinit var buildConfig: BuildConfigProvider

    override fun inflateBinding(inflater: LayoutInflater): FragmentRentalTripBinding =
        FragmentRentalTripBinding.inflate(inflater)

    override val titleResId: Int? = null

    override val mapContainer: ViewGroup
        get() = binding.mapContainer

    override val contentState: ContentState
        get() = binding.rentalTripMapContent

    private val viewModel by viewModels<RentalTripViewModel> {
        AssistedViewModelFactory(rentalTripViewModelFactory, this)
    }

    /**
     * Lazy because navigation args can only be read once the fragment has its arguments. The map
     * is centred on the reserved facility.
     */
    private val facilityLocation: LatLng by lazy {
        tripState.reservation.facility.location
    }

    override val mapOptions: RentalMap.Options
        get() = RentalMap.Options(facilityLocation)

    private val tripState by navArgs<RentalTripFragmentArgs>()

    override fun createDefaultContent() = RentalDefaultContent()

    override fun hasPendingState() = viewModel.hasPendingState()

    override fun getAllBottomSheets(): List<CardView> = binding.bottomSheetContent.getAllBottomSheets()

    /**
     * Built once per fragment instance. First access must happen while the fragment is attached,
     * because it calls requireContext().
     */
    private val facilityMarkerIcon: Bitmap by lazy {
        MapMarkers.createFacilityMarker(
            requireContext(),
            tripState.reservation.provider,
            true,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Boolean) {
        setupViews()

        with(binding) {
            setupSupportMenu(tripToolbar) { openSupportPage() }
            // Pull-to-refresh is off. The spinner is only driven from code, in
            // requestCurrentLocation.
            refresh.isEnabled = false
            bottomSheetContent.shouldShowSuccessContent = false

            viewModel.subtitle.observe(viewLifecycleOwner) { subtitle ->
                subtitle?.let { setSubtitleText(it) }
            }
            viewModel.result.observe(viewLifecycleOwner) { resource ->
                resource?.let {
                    // handleViewState runs only for a success result. Loading and failure are
                    // drawn by bottomSheetContent itself.
                    bottomSheetContent.setState(it) { state -> handleViewState(state) }
                }
            }
            viewModel.reload.observe(viewLifecycleOwner) {
                it?.let { viewModel.reload() }
            }
            viewModel.refresh.observe(viewLifecycleOwner) {
                it?.let { viewModel.refreshTrip() }
            }
            viewModel.close.observe(viewLifecycleOwner) {
                it?.let { closeTrip() }
            }

            lockBottomSheet.run {
                bindLockIcon(this)
            }

            requirePermissionThen {
                // Loads when savedInstanceState is true or nothing has been loaded yet. Otherwise
                // the existing result is redrawn by the observer above. Loading waits until
                // location, and Bluetooth if needed, are granted.
                if (savedInstanceState || viewModel.result.value == null) {
                    viewModel.loadTrip(tripState.reservation)
                }
            }
        }
    }

    private fun resetLockProgress(target: FragmentRentalTripBinding) {
        target.lockBottomSheet.lockProgressIndicator.progress = 0
        target.lockBottomSheet.lockProgressIndicator.max = 100
        // Until a state is rendered, the lock sheet's OK and support buttons fall back to TripIdle
        // with the leg state from the navigation args.
        bindContinueListeners(target, TripViewState.TripIdle(tripState.reservation.legState))
    }

    private fun bindLockIcon(target: FragmentRentalTripLockBinding) {
        target.lockIcon.tint(getThemeColor(nl.dralara.commons.R.attr.colorOnSurface))
        // Static start frame of the lock animation: 0 when the reservation is unlocked, 1
        // otherwise.
        target.lockIcon.setProgress(if (tripState.reservation.legState.isUnlocked) 0f else 1f)
    }

    private fun setupPaymentInfoClick(target: FragmentRentalTripBinding) {
        target.paymentBottomSheet.paymentBottomSheetInfoButton.setOnClickListener {
            openPaymentInfo()
        }
    }

    private fun bindFacilityInfo(target: FragmentRentalTripBinding) {
        with(target.returnBottomSheet) {
            returnBottomSheetFacility.facilityName.text = tripState.reservation.facility.name
            returnBottomSheetFacility.facilityType.isVisible = false
            returnBottomSheetFacility.facilityDistance.isVisible = false
            returnBottomSheetGoToRentalFacilityTitle.text = getString(
                nl.dralara.rental.R.string.return_go_to_rental_facility_title,
                tripState.reservation.provider.displayName,
            )
        }
    }

    private fun logNearestDeliveryLocation(viewState: RentalTripViewState) {
        if (buildConfig.isDebug) {
            val location = viewState.location
            // minByOrNull gives null for an empty list, so nothing is logged when there are no
            // delivery locations.
            val nearest = viewState.deliveryLocations.minByOrNull {
                it.distanceBetween(location)
            }
            nearest?.let {
                // Distance is rounded to whole metres, e.g. 12.6 becomes "13m".
                Log.v("RENTING", "Nearest delivery location: ${location.distanceBetween(it).roundToInt()}m")
            }
        }
    }

    private fun openSupportPage() {
        navigate(RentalTripFragmentDirections.actionRentalTripToSupport())
    }

    private fun closeTrip() {
        // The trip is refreshed before leaving, so the previous screen can see the new state.
        viewModel.refreshTrip()
        navigateBack()
    }

    private fun cancelBooking() {
        // Retry and action handlers are set before the request starts, so they are in place when a
        // failure arrives. The action returns to TripNotStarted.
        showLoadingState(
            messageResId = nl.dralara.rental.R.string.cancel_booking_loading,
            onRetry = { viewModel.cancelBooking() },
            onActionClicked = { viewModel.setState(TripViewState.TripNotStarted) },
        )
        viewModel.cancelBooking()
    }

    private fun confirmReturn(reservationState: ApiReservationLegState) {
        requirePermissionThen {
            showLoadingState(
                messageResId = null,
                onRetry = { viewModel.confirmReturn() },
                onActionClicked = { updateTripState(reservationState) },
            )
            viewModel.confirmReturn()
        }
    }

    /**
     * action() runs straight away, not after a location arrives. The spinner stays on until the
     * observer gets a non-null location, which is then passed to the view model.
     */
    private fun requestCurrentLocation(action: () -> Unit) {
        hideRefresh()
        binding.refresh.isRefreshing = true
        viewModel.currentLocation().observe(viewLifecycleOwner) {
            it?.let {
                binding.refresh.isRefreshing = false
                viewModel.updateLocation(it)
            }
        }
        action()
    }

    private fun startTrip() {
        showLoadingState(
            messageResId = null,
            onRetry = { viewModel.startTrip() },
            onActionClicked = { viewModel.setState(TripViewState.TripNotStarted) },
        )
        viewModel.startTrip()
    }

    private fun openPaymentInfo() {
        navigate(RentalTripFragmentDirections.actionRentalTripToPaymentInfo())
    }

    private fun handleStopTrip(reservationState: ApiReservationLegState) {
        requireLocationAccess {
            viewModel.stopTrip(reservationState)
        }
    }

    private fun updateTripState(newState: ApiReservationLegState) {
        viewModel.updateTripState(newState)
    }

    private fun setupViews() = with(binding) {
        tripToolbar.setNavigationOnClickListener { navigateBack() }
        setupMap()
        bindInUseBottomSheet(this)
        resetLockProgress(this)
        bindFacilityInfo(this)
        setupPaymentInfoClick(this)
    }

    private fun showBottomSheet(target: FragmentRentalTripBinding, sheet: CardView) {
        // Does nothing when the sheet is already visible, so repeated renders of the same state
        // start no new transition.
        if (sheet.isGone) {
            beginBottomSheetTransition(target)
            getAllBottomSheets().forEach {
                // Exactly one bottom sheet ends up visible.
                it.isVisible = it == sheet
            }
        }
    }

    private fun showServiceCostDialog() {
        val dialog = requireContext().showDialog(PaymentServiceCostDialog)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).onClick { dialog.dismiss() }
    }

    /**
     * The view model is told when the transition ends. onMapLoaded sends the same signal.
     */
    private fun beginBottomSheetTransition(target: FragmentRentalTripBinding): Transition =
        target.tripContainer.beginVisibilityTransition(*getAllBottomSheets().toTypedArray()) {
            viewModel.onTransitionEnd()
        }

    private fun beginReturnTransition(target: FragmentRentalTripReturnBinding): Transition =
        target.returnBottomSheetTextContainer.beginLayoutTransition(
            target.returnBottomSheetGoToRentalFacilityTitle,
            target.returnBottomSheetGoToRentalFacilityBody,
            target.returnBottomSheetReturnTitle,
            target.returnBottomSheetReturnBody,
            target.returnBottomSheetCancelButtonGoToRentalFacilityButton,
            target.returnBottomSheetFinishButton,
        )

    private fun renderViewState(viewState: RentalTripViewState) {
        val binding = binding
        viewState.title?.let { setToolbarTitle(it) }
        when (val state = viewState.state) {
            is TripViewState.TripNotStarted -> {
                bindStartTripState(binding, viewState)
                bindContinueListeners(binding, state)
            }

            is TripViewState.TripIdle -> {
                bindInUseState(binding, state.legState)
                bindContinueListeners(binding, state)
            }

            is TripViewState.TripReturn -> {
                bindReturnState(binding, viewState, state.legState)
                bindContinueListeners(binding, state)
            }

            is TripViewState.TripPayment -> bindPaymentState(binding, state)

            is TripViewState.BookingCanceling -> {
                beginBottomSheetTransition(binding)
                // Only a loading result is set here, so the handler never gets a value to act on.
                binding.bottomSheetContent.setState(Result.Loading, VoidIgnoreHandler)
            }

            is TripViewState.BookingCanceled -> showCancelledState(binding)

            is TripViewState.Failure -> {
                beginBottomSheetTransition(binding)
                binding.bottomSheetContent.setState(state.result, VoidIgnoreHandlerAlt)
                val throwable = state.result.throwable
                // Logged only when a log writer is set up.
                Logger.writer?.let { writer ->
                    Logger.log(
                        writer,
                        null,
                        "Invalid tripViewState: Failure should only occur when API calls fail",
                        throwable,
                        LogLevel.Error,
                    )
                }
            }

            is TripViewState.BottomSheetProgressState -> {
                // A BottomSheetProgressState must come with a lockViewState. A null here throws.
                val lockViewState = viewState.lockViewState!!
                bindLockProgress(binding, lockViewState)
                Log.v(
                    "RENTING",
                    "Lock progress % = ${lockViewState.lockProgress} for TripViewState = ${viewState.state::class.simpleName}",
                )
            }
        }
    }

    private fun setToolbarTitle(title: String) {
        binding.tripToolbar.title = title
    }

    private fun setSubtitleText(subtitle: CharSequence) {
        val binding = binding
        binding.inUseBottomSheet.inUseBottomSheetHeading.headingSubtitle.apply {
            text = subtitle
            updateVisibilityForText()
        }
        binding.returnBottomSheet.returnBottomSheetFacility.facilitySubtitle.apply {
            text = subtitle
            updateVisibilityForText()
        }
    }

    private fun bindInUseState(target: FragmentRentalTripBinding, reservation: ApiReservationLegState) {
        // Station-based facilities get the compact stop button and only the lock or unlock action
        // that changes the current state. Other facilities get the wide stop button and both
        // actions. Leg states other than InUse and Paused leave the lock and unlock buttons as
        // they were.
        val showWideStopButton = !tripState.reservation.facility.isStationBased
        val inUseState = target.inUseBottomSheet
        when (reservation) {
            ApiReservationLegState.InUse -> {
                inUseState.inUseBottomSheetHeading.lockState.text =
                    resourceService.getString(nl.dralara.rental.R.string.lock_state_unlocked)
                inUseState.inUseBottomSheetHeading.lockState.setIcons(null, null)
                inUseState.inUseBottomSheetLockButton.isVisible = true
                inUseState.inUseBottomSheetUnlockButton.isVisible = showWideStopButton
            }

            ApiReservationLegState.Paused -> {
                inUseState.inUseBottomSheetHeading.lockState.text =
                    resourceService.getString(nl.dralara.rental.R.string.lock_state_locked)
                inUseState.inUseBottomSheetHeading.lockState.setIcons(nl.dralara.rental.R.drawable.ic_lock_closed, null)
                inUseState.inUseBottomSheetLockButton.isVisible = showWideStopButton
                inUseState.inUseBottomSheetUnlockButton.isVisible = true
            }

            else -> Unit
        }
        inUseState.inUseBottomSheetStopButton.isVisible = !showWideStopButton
        inUseState.inUseBottomSheetStopButton.setOnClickListener {
            onStopClick(reservation)
        }
        inUseState.inUseBottomSheetStopButtonWide.isVisible = showWideStopButton
        inUseState.inUseBottomSheetStopButtonWide.setOnClickListener {
            onStopWideClick(reservation)
        }
        showBottomSheet(target, inUseState.inUseBottomSheetContainer)
        useCase.trackLegState(reservation)
    }

    private fun onStopClick(reservationState: ApiReservationLegState) {
        handleStopTrip(reservationState)
    }

    private fun onStopWideClick(currentState: ApiReservationLegState) {
        handleStopTrip(currentState)
    }

    private fun bindLockProgress(target: FragmentRentalTripBinding, lockViewState: TripViewState.LockViewState) {
        val progress = lockViewState.lockProgress
        with(target.lockBottomSheet) {
            lockViewState.lockUpdateText?.let { lockStatus.text = it }
            lockProgressIndicator.apply {
                setIndicatorColor(lockViewState.progressColor)
                // The last argument is true only for progress above 0.
                setLockProgress(progress, lockViewState.isIndeterminate, progress > 0)
            }
            // OK and support are offered only after a lock failure. Their targets come from
            // bindContinueListeners.
            lockOkButton.isVisible = lockViewState.isLockFailure
            lockSupportButton.isVisible = lockViewState.isLockFailure

            when (lockViewState.lockAnimation) {
                TripViewState.LockAnimation.LOCK -> lockIcon.animateLock()
                TripViewState.LockAnimation.UNLOCK -> lockIcon.animateUnlock(true)
                else -> Unit
            }
            showBottomSheet(target, lockBottomSheetContainer)
        }
    }

    /**
     * The listeners keep the state passed here, so OK or support go back to the last idle, return
     * or not-started state. Payment, canceling and failure states don't replace it.
     */
    private fun bindContinueListeners(
        target: FragmentRentalTripBinding,
        currentState: TripViewState,
    ) {
        target.lockBottomSheet.lockOkButton.setOnClickListener {
            onContinueClick(currentState)
        }
        target.lockBottomSheet.lockSupportButton.setOnClickListener {
            onLockSupportClick(currentState)
        }
    }

    private fun onContinueClick(currentState: TripViewState) {
        viewModel.setState(currentState)
    }

    private fun onLockSupportClick(currentState: TripViewState) {
        openSupportPage()
        viewModel.setState(currentState)
    }

    private fun updateMapOverlays(viewState: RentalTripViewState) {
        // The payment state hides the map entirely. The camera still moves to the current location
        // at zoom 16.5 in both branches.
        if (viewState.state is TripViewState.TripPayment) {
            setMapLoading(false)
            hideMap()
        } else {
            showDeliveryMarkers(
                buildDeliveryMarkers(
                    viewState.currentLocation,
                    viewState.deliveryLocations,
                    viewState.radius,
                ),
                deliveryBounds,
            )
        }
        moveMapCamera(viewState.location, 16.5)
    }

    private fun bindPaymentState(target: FragmentRentalTripBinding, payment: TripViewState.TripPayment) {
        val paymentState = target.paymentBottomSheet
        val lines = paymentState.paymentBottomSheetLines
        val inflater = LayoutInflater.from(lines.context)
        val views = payment.getPaymentLines(formatter).map {
            PaymentLineItemBinding.inflate(inflater).apply {
                paymentLineItemDescription.text = it.description
                paymentLineItemPrice.text = it.price
                paymentLineItemDivider.isVisible = it.isDividerVisible
                paymentLineItemInfoIcon.isVisible = it.isServiceCosts
                paymentLineItemInfo.isEnabled = it.isServiceCosts
                paymentLineItemInfo.setOnClickListener {
                    onPaymentLineInfoClick()
                }
            }.root
        }
        // Old rows are cleared so a re-render replaces the invoice lines instead of adding to
        // them.
        lines.removeAllViews()
        views.forEach {
            lines.addView(it)
        }
        paymentState.paymentBottomSheetTotal.text = payment.formatTotal(formatter)
        showBottomSheet(target, paymentState.paymentBottomSheetContainer)
        useCase.logScreen(nl.dralara.R.string.analytics_screen_rental_invoice)
    }

    private fun onPaymentLineInfoClick() {
        showServiceCostDialog()
    }

    /**
     * If access is denied or unavailable, all sheets are hidden. The retry shown then asks again
     * and, once granted, runs the same action.
     */
    private fun requireLocationAccess(action: () -> Unit) {
        requestLocationPermission(
            { requestCurrentLocation(action) },
            {
                showCancelledState(binding)
                showLocationDeniedState(binding.rentalTripMapContent) { requireLocationAccess(action) }
            },
            {
                showCancelledState(binding)
                showLocationUnavailableState(binding.rentalTripMapContent) { requireLocationAccess(action) }
            },
            false,
        )
    }

    private fun requireBluetoothForRentalLock(action: () -> Unit) {
        // Bluetooth is asked for only when the view model requires it and the lock is an Ekey.
        // Every other case runs the action at once.
        if (viewModel.isBluetoothRequired && viewModel.lockType == ApiReservationLockType.Ekey) {
            requestPermission(
                RequiredPermission.BluetoothForRentalLock,
                { action() },
                {
                    showCancelledState(binding)
                    showBluetoothDeniedState(binding.rentalTripMapContent) { requireBluetoothForRentalLock(action) }
                },
                {
                    showCancelledState(binding)
                    showBluetoothUnavailableState(binding.rentalTripMapContent) { requireBluetoothForRentalLock(action) }
                },
                false,
            )
        } else {
            action()
        }
    }

    private fun bindReturnState(
        target: FragmentRentalTripBinding,
        viewState: RentalTripViewState,
        reservation: ApiReservationLegState,
    ) {
        val returnState = target.returnBottomSheet
        returnState.returnBottomSheetReturnButton.setOnClickListener { updateTripState(reservation) }
        returnState.returnBottomSheetFinishButton.setOnClickListener { confirmReturn(reservation) }
        // The transition starts before the visibility changes below, so the swap between "go to
        // facility" and "returned" is animated.
        beginReturnTransition(returnState)
        // The two text and button groups are mutually exclusive: the returned group shows exactly
        // when the go-to-facility group is hidden.
        val returned = viewState.isReturned
        with(returnState) {
            returnBottomSheetReturnTitle.isVisible = returned
            returnBottomSheetReturnBody.isVisible = returned
            returnBottomSheetGoToRentalFacilityTitle.isGone = returned
            returnBottomSheetGoToRentalFacilityBody.isGone = returned
            returnBottomSheetCancelButtonGoToRentalFacilityButton.isGone = returned
            returnBottomSheetFinishButton.isVisible = returned
        }
        showBottomSheet(target, returnState.returnBottomSheetContainer)
        useCase.logScreen(nl.dralara.R.string.analytics_screen_rental_delivery)
    }

    private fun onCancelBookingClick(target: FragmentRentalTripStartBinding) {
        // Both buttons stay disabled until bindStartTripState renders again and enables them. A
        // second tap can't then start or cancel while the request runs.
        target.startTripBottomSheetCancelButton.isEnabled = false
        target.startTripBottomSheetStartButton.isEnabled = false
        cancelBooking()
    }

    private fun onStartTripClick(target: FragmentRentalTripStartBinding) {
        requirePermissionThen {
            // Disabled only after permissions are granted, so a denial leaves both buttons usable.
            target.startTripBottomSheetCancelButton.isEnabled = false
            target.startTripBottomSheetStartButton.isEnabled = false
            startTrip()
        }
    }

    // Location access first, then Bluetooth when the lock needs it.
    private fun requirePermissionThen(action: () -> Unit) {
        requireLocationAccess { requireBluetoothForRentalLock { action() } }
    }

    /**
     * Re-enables both buttons on every render, undoing the disabling done by the click handlers.
     */
    private fun bindStartTripState(target: FragmentRentalTripBinding, viewState: RentalTripViewState) {
        val startState = target.startTripBottomSheet
        startState.startTripBottomSheetHeading.lockState.text =
            resourceService.getString(nl.dralara.rental.R.string.lock_state_locked)
        startState.startTripBottomSheetHeading.lockState.setIcons(null, null)
        startState.startTripBottomSheetBody.text = viewState.subtitle
        startState.startTripBottomSheetCancelButton.isEnabled = true
        startState.startTripBottomSheetCancelButton.setOnClickListener {
            onCancelBookingClick(startState)
        }
        startState.startTripBottomSheetStartButton.isEnabled = true
        startState.startTripBottomSheetStartButton.setOnClickListener {
            onStartTripClick(startState)
        }

        showBottomSheet(target, startState.startTripBottomSheetContainer)
        useCase.trackLegState(ApiReservationLegState.NotStarted)
    }

    private fun showLoadingState(
        messageResId: Int?,
        onRetry: () -> Unit,
        onActionClicked: () -> Unit,
    ) = with(binding.bottomSheetContent) {
        // A null resource id passes a null message.
        setLoadingStateMessage(messageResId?.let(resourceService::getString))
        setOnRetryListener(onRetry)
        setOnActionListener(onActionClicked)
    }

    /**
     * One circle per delivery location, radiusMeters wide, with a primary-colour stroke and 20%
     * alpha fill. The facility icon is drawn at currentLocation, anchored at its bottom edge with
     * zIndex 1 so it sits above the circles. An empty list yields only that marker.
     */
    private fun buildDeliveryMarkers(
        currentLocation: LatLng,
        deliveryLocations: List<LatLng>,
        radiusMeters: Double,
    ): List<MapElement> = deliveryLocations.map {
        val colorPrimary = nl.dralara.commons.R.attr.colorPrimary
        MapCircle(
            it,
            0,
            radius = radiusMeters,
            strokeColor = getThemeColor(colorPrimary),
            fillColor = withAlpha(getThemeColor(colorPrimary), 0.2f),
        )
    } + MapMarker(
        facilityMarkerIcon,
        currentLocation,
        anchorY = 1f,
        zIndex = 1,
    )

    /**
     * The map is updated first, then the sheets, then the debug log.
     */
    private fun handleViewState(viewState: RentalTripViewState) {
        updateMapOverlays(viewState)
        renderViewState(viewState)
        logNearestDeliveryLocation(viewState)
    }

    /**
     * Hides every sheet, leaving room for the permission or location states shown over the map
     * content.
     */
    private fun showCancelledState(target: FragmentRentalTripBinding) {
        beginBottomSheetTransition(target)
        getAllBottomSheets().forEach {
            it.isGone = true
        }
    }

    private fun bindInUseBottomSheet(target: FragmentRentalTripBinding) {
        with(target.inUseBottomSheet) {
            inUseBottomSheetTitle.text = tripState.reservation.facility.name
            inUseBottomSheetUnlockButton.setOnClickListener { requirePermissionThen { viewModel.unlock() } }
            inUseBottomSheetLockButton.setOnClickListener { requirePermissionThen { viewModel.lock() } }
        }
    }

    override fun onMapLoaded() {
        viewModel.onTransitionEnd()
    }
}
