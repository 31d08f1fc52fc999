/*
 * Drives the rental trip screen: a map with hand-in circles and a vehicle marker, plus one bottom
 * sheet at a time for starting, in use, lock progress, return and payment. The view model's trip
 * result flows through the shared content layout into handleViewState, which updates the map first
 * and then renders the sheet for the current TripViewState. User actions pass through
 * requirePermissionThen, which checks location access and then, for Ekey locks only, Bluetooth
 * before calling the view model. Before each long call, showLoadingState sets up the retry and
 * back actions.
 */
package nl.dralara.ui.features.rental.main.trip

import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Transition
import com.google.android.gms.maps.model.LatLng
import app.config.AppConfig
import app.directions.CircleOptions2
import app.directions.LocationMarker
import app.directions.MapItem
import app.map.MapMovementMethod
import app.map.MapState
import app.map.markers.RentalMarkers
import app.platform.LocationFeature
import app.rental.RentalTripFragmentArgs
import databinding.FragmentRentalTripBinding
import databinding.FragmentRentalTripLockBinding
import databinding.FragmentRentalTripReturnBinding
import databinding.FragmentRentalTripStartBinding
import databinding.PaymentLineItemBinding
import app.text.ScheduleFormatter
import app.ui.extensions.setPlayingReversed
import app.android.util.distanceBetween
import app.ui.extensions.applyTintColor
import logging.Logger
import logging.LogLevel
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import app.ui.extensions.setIcons
import nl.dralara.domain.Result
import app.android.util.getThemeColor
import app.android.util.navigateBack
import nl.dralara.utils.extensions.view.onClick
import nl.dralara.services.OpenStreetMapService
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.api.model.ApiReservationLockType
import nl.dralara.services.api.model.ApiReservationParty
import navigation.navigate
import toolbar.bindSupportMenu
import app.platform.ResourceService
import app.android.util.openLocationSettings
import app.android.util.openPermissionSettings
import app.android.util.showDialog
import app.ui.extensions.beginAutoTransition
import app.ui.extensions.beginFadeTransition
import app.ui.extensions.setIndicatorProgress
import extensions.goneIf
import app.android.util.ColorUtils.withAlpha
import javax.inject.Inject
import kotlin.math.roundToInt

class RentalTripFragment : HiltRentalTripFragment<FragmentRentalTripBinding>() {
    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var formatter: ScheduleFormatter

    @Inject
    lateinit var resourceService: ResourceService

    @Inject
    lateinit var buildConfig: AppConfig

    /**
     * Calls getBinding on every access, so it must not be read before the view exists or after it
     * is destroyed.
     */
    private val binding get() = getBinding()

    override fun inflateBinding(inflater: LayoutInflater): FragmentRentalTripBinding =
        FragmentRentalTripBinding.inflate(inflater)

    /**
     * Null, so this fragment supplies no screen name resource.
     */
    override val screenNameRes: Int? = null

    override fun getMapContainer(): ViewGroup = binding.mapContainer

    override fun getErrorView(): ContentStateLayout = binding.rentalTripMapContent

    /**
     * Scoped to this fragment, so trip state outlives view recreation but is cleared when the
     * fragment goes away.
     */
    private val mapViewModel by viewModels<RentalTripViewModel>()

    override fun getMapViewModel(): ViewModel = mapViewModel

    /**
     * Lazy because navigation args can only be read once the fragment has its arguments. The map
     * is centred on the reserved vehicle.
     */
    private val facilityLocation: LatLng by lazy {
        tripState.rentalContext.vehicle.latLng
    }

    /**
     * The map starts centred on the vehicle position taken from the navigation args.
     */
    override fun getMapState(): MapState = MapState.Position(facilityLocation)

    private val tripState by navArgs<RentalTripFragmentArgs>()

    override fun useOsmMap(): Boolean = openStreetMapService.isEnabled()

    override fun onContactLocationOpened() = Unit

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refresh

    override fun getCards(): List<CardView> = binding.bottomSheetContent.allBottomSheets

    /**
     * Needs requireContext, so it is lazy and rendered once, on the first marker build.
     * buildDeliveryMarkers then reuses it for the current-location marker.
     */
    private val facilityMarkerIcon: Bitmap by lazy {
        RentalMarkers.renderRentalFacilityMarker(
            requireContext(),
            tripState.rentalContext.facility,
            true,
        )
    }

    /**
     * setupViews runs first, so click listeners and the map exist before any observer can deliver
     * a state to render.
     */
    override fun FragmentRentalTripBinding.bindViews(savedInstanceState: Boolean) {
        setupViews()

        with(binding) {
            bindSupportMenu(tripToolbar) { openSupportPage() }
            // The refresh layout is used only as a spinner in requestCurrentLocation; disabling it
            // stops users from triggering a pull-to-refresh.
            refresh.isEnabled = false
            bottomSheetContent.shouldShowSuccessContent = false

            mapViewModel.rentalDuration.observe(viewLifecycleOwner) { subtitle ->
                subtitle?.let { setSubtitleText(it) }
            }
            mapViewModel.tripResult.observe(viewLifecycleOwner) { resource ->
                resource?.let {
                    // The cast assumes the trip result always carries a TripMapState.
                    bottomSheetContent.withResult(it, { state -> handleViewState(state as TripMapState) })
                }
            }
            // Constraint changes are fed straight back into the view model.
            mapViewModel.mapConstraintsChanges.observe(viewLifecycleOwner) {
                it?.let { mapViewModel.updateMapConstraints(it) }
            }
            // When the trip starts, the view model makes sure a rental start time is set.
            mapViewModel.tripStartedState.observe(viewLifecycleOwner) {
                it?.let { mapViewModel.ensureRentalStartTime() }
            }
            // A cancelled booking closes the screen by navigating back.
            mapViewModel.bookingCancelledState.observe(viewLifecycleOwner) {
                it?.let { closeTrip() }
            }
            // Logs the screen of each leg state: the in-use, hand-in and invoice sheets.
            observeState(mapViewModel.legStateEvents)

            lockBottomSheet.run {
                bindLockIcon(this)
            }

            // The rental context is set only after the permission chain passes. On restore
            // (savedInstanceState true), or when the view model has no context yet, it is set
            // again and the map is recentred. Otherwise the view model keeps its existing state.
            requirePermissionThen {
                if (savedInstanceState || !mapViewModel.hasRentalContext()) {
                    mapViewModel.setRentalContext(tripState.rentalContext)
                    mapViewModel.updateMapCenter(facilityLocation, MapMovementMethod.LOCATION)
                }
            }
        }
    }

    /**
     * Resets the lock indicator to 0 of 100. It also binds the OK and support buttons to an idle
     * state built from the initial leg state, so they work before any rendered state rebinds them.
     */
    private fun resetLockProgress(target: FragmentRentalTripBinding) {
        target.lockBottomSheet.lockProgressIndicator.progress = 0
        target.lockBottomSheet.lockProgressIndicator.max = 100
        bindContinueListeners(target, TripViewState.TripIdle(tripState.rentalContext.initialTripState))
    }

    private fun bindLockIcon(target: FragmentRentalTripLockBinding) {
        target.lockIcon.applyTintColor(getThemeColor(nl.dralara.R.attr.colorOnSurface))
        // Sets the animation's starting frame: 0 when the initial state is unlocked and 1
        // otherwise. The LOCK and UNLOCK animations in bindLockProgress play from there.
        target.lockIcon.setProgress(if (tripState.rentalContext.initialTripState.isUnlocked()) 0f else 1f)
    }

    private fun setupPaymentInfoClick(target: FragmentRentalTripBinding) {
        target.paymentBottomSheet.paymentBottomSheetInfoButton.setOnClickListener {
            openPaymentInfo()
        }
    }

    private fun bindFacilityInfo(target: FragmentRentalTripBinding) {
        with(target.returnBottomSheet) {
            returnBottomSheetFacility.facilityName.text = tripState.rentalContext.vehicle.name
            returnBottomSheetFacility.facilityType.isVisible = false
            returnBottomSheetFacility.facilityDistance.isVisible = false
            returnBottomSheetGoToRentalFacilityTitle.text = getString(
                nl.dralara.R.string.return_go_to_rental_facility_title,
                tripState.rentalContext.facility.party,
            )
        }
    }

    /**
     * Runs only in debug-only builds. Example: with hand-in points 40.6 m and 120 m away, it logs
     * "40m". An empty list gives null from minByOrNull, so nothing is logged.
     */
    private fun logNearestDeliveryLocation(viewState: TripMapState) {
        if (buildConfig.isDebugOnly) {
            val location = viewState.currentVehicleLocation
            val nearest = viewState.handInLocations.minByOrNull {
                it.distanceBetween(location)
            }
            nearest?.let {
                Log.v("RENTING", "Nearest delivery location: ${location.distanceBetween(it).roundToInt()}m")
            }
        }
    }

    private fun openSupportPage() {
        navigate(TripIcons.primary)
    }

    private fun closeTrip() {
        navigateBack()
    }

    /**
     * The loading state is configured before the call, so retry repeats the cancel and the back
     * action returns to the not-started sheet if the call fails.
     */
    private fun cancelBooking() {
        showLoadingState(
            messageResId = nl.dralara.R.string.cancel_booking_loading,
            onRetry = { mapViewModel.cancelBooking() },
            onActionClicked = { mapViewModel.updateTripViewState(TripViewState.TripNotStarted) },
        )
        mapViewModel.cancelBooking()
    }

    /**
     * Retry runs finishTrip again, and the back action returns to the idle sheet for the same leg
     * state.
     */
    private fun confirmReturn(reservationState: ApiReservationLegState) {
        requirePermissionThen {
            showLoadingState(
                messageResId = null,
                onRetry = { mapViewModel.finishTrip() },
                onActionClicked = { updateTripState(reservationState) },
            )
            mapViewModel.finishTrip()
        }
    }

    /**
     * Clears any GPS error and shows the spinner. It then registers an observer on a new location
     * LiveData each time it is called; the first non-null fix stops the spinner and is stored as
     * the pending location. The action runs right after registration and does not wait for that
     * fix.
     */
    private fun requestCurrentLocation(action: () -> Unit) {
        mapViewModel.clearGpsError()
        binding.refresh.isRefreshing = true
        mapViewModel.getCurrentLocation().observe(viewLifecycleOwner) {
            it?.let {
                binding.refresh.isRefreshing = false
                mapViewModel.setPendingLocation(it)
            }
        }
        action()
    }

    /**
     * Same pattern as cancelBooking: retry calls startTrip again, and the back action returns to
     * the not-started state.
     */
    private fun startTrip() {
        showLoadingState(
            messageResId = null,
            onRetry = { mapViewModel.startTrip() },
            onActionClicked = { mapViewModel.updateTripViewState(TripViewState.TripNotStarted) },
        )
        mapViewModel.startTrip()
    }

    private fun openPaymentInfo() {
        navigate(TripIcons.secondary)
    }

    /**
     * Stopping needs only location access, not the Bluetooth check.
     */
    private fun handleStopTrip(reservationState: ApiReservationLegState) {
        requireLocationAccess {
            mapViewModel.showTripReturn(reservationState)
        }
    }

    private fun updateTripState(newState: ApiReservationLegState) {
        mapViewModel.showTripIdle(newState)
    }

    /**
     * Binds listeners and texts that do not depend on the trip state. renderViewState rebinds the
     * state-dependent parts on every update.
     */
    private fun setupViews() = with(binding) {
        tripToolbar.setNavigationOnClickListener { navigateBack() }
        initializeMap()
        setupBackNavigation(mapViewModel)
        bindInUseBottomSheet(this)
        resetLockProgress(this)
        bindFacilityInfo(this)
        setupPaymentInfoClick(this)
    }

    /**
     * Does nothing if the sheet is already visible, so repeated states for the same sheet do not
     * re-run the fade. Otherwise it starts the fade and leaves only the given card visible.
     */
    private fun showBottomSheet(target: FragmentRentalTripBinding, sheet: CardView) {
        if (sheet.isGone) {
            beginBottomSheetTransition(target)
            getCards().forEach {
                it.isVisible = it == sheet
            }
        }
    }

    private fun showServiceCostDialog() {
        val dialog = requireContext().showDialog(PaymentServiceCostDialog)
        // The negative button was created with a null listener, so this click handler is attached
        // after the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).onClick { dialog.dismiss() }
    }

    /**
     * The view model is told when the transition ends. The base sends the same signal once the map
     * is attached.
     */
    private fun beginBottomSheetTransition(target: FragmentRentalTripBinding): Transition =
        target.tripContainer.beginFadeTransition(getCards().toTypedArray<View>()) {
            mapViewModel.onMapStateChanged()
        }

    /**
     * Uses an automatic transition over these six views, so the visibility toggles in
     * bindReturnState animate. It has to be started before those toggles.
     */
    private fun beginReturnTransition(target: FragmentRentalTripReturnBinding): Transition =
        target.returnBottomSheetTextContainer.beginAutoTransition(
            arrayOf(
                target.returnBottomSheetGoToRentalFacilityTitle,
                target.returnBottomSheetGoToRentalFacilityBody,
                target.returnBottomSheetReturnTitle,
                target.returnBottomSheetReturnBody,
                target.returnBottomSheetCancelButtonGoToRentalFacilityButton,
                target.returnBottomSheetFinishButton,
            ),
        )

    /**
     * Renders one branch per TripViewState. The start, idle and return branches also rebind the
     * continue listeners to the current state, so a later lock failure's OK and support buttons go
     * back to it. The payment, cancel and failure branches leave the previous listeners in place.
     */
    private fun renderViewState(viewState: TripMapState) {
        val binding = binding
        viewState.routeText?.let { setToolbarTitle(it) }
        when (val state = viewState.tripViewState) {
            is TripViewState.TripNotStarted -> {
                bindStartTripState(binding, viewState)
                bindContinueListeners(binding, state)
            }

            is TripViewState.TripIdle -> {
                bindInUseState(binding, state.state)
                bindContinueListeners(binding, state)
            }

            is TripViewState.TripReturn -> {
                bindReturnState(binding, viewState, state.state)
                bindContinueListeners(binding, state)
            }

            is TripViewState.TripPayment -> bindPaymentState(binding, state)

            is TripViewState.BookingCancelling -> {
                beginBottomSheetTransition(binding)
                // Puts the shared content layout into its loading look while the cancel call runs.
                binding.bottomSheetContent.withResult(Result.Loading, {})
            }

            is TripViewState.BookingCancelled -> showCancelledState(binding)

            is TripViewState.Failure -> {
                beginBottomSheetTransition(binding)
                binding.bottomSheetContent.withResult(state.error, {})
                val throwable = state.error.error
                // The failure is logged only when a log writer is set; the error is already shown
                // through the content layout.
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
                // Progress states render the lock sheet from tripPriceInfo, which this branch
                // requires to be non-null.
                val lockViewState = viewState.tripPriceInfo!!
                bindLockProgress(binding, lockViewState)
                Log.v(
                    "RENTING",
                    "Lock progress % = ${lockViewState.lockProgress} for TripViewState = ${viewState.tripViewState::class.simpleName}",
                )
            }
        }
    }

    private fun setToolbarTitle(title: String) {
        binding.tripToolbar.title = title
    }

    /**
     * Both the in-use and return headers show the same subtitle, and each hides itself when the
     * text is null or empty.
     */
    private fun setSubtitleText(subtitle: CharSequence) {
        val binding = binding
        binding.inUseBottomSheet.inUseBottomSheetHeading.headingSubtitle.apply {
            text = subtitle
            goneIf(text.isNullOrEmpty())
        }
        binding.returnBottomSheet.returnBottomSheetFacility.facilitySubtitle.apply {
            text = subtitle
            goneIf(text.isNullOrEmpty())
        }
    }

    private fun bindInUseState(target: FragmentRentalTripBinding, reservation: ApiReservationLegState) {
        // Example: for a TierStationBased party this is false, so the narrow stop button shows. In
        // InUse the unlock button is then hidden, and in Paused the lock button is hidden.
        val showWideStopButton = tripState.rentalContext.facility.party != ApiReservationParty.TierStationBased
        val inUseState = target.inUseBottomSheet
        when (reservation) {
            ApiReservationLegState.InUse -> {
                inUseState.inUseBottomSheetHeading.lockState.text =
                    resourceService.formatString(nl.dralara.R.string.rental_trip_unlocked)
                inUseState.inUseBottomSheetHeading.lockState.setIcons(null, null)
                inUseState.inUseBottomSheetLockButton.isVisible = true
                inUseState.inUseBottomSheetUnlockButton.isVisible = showWideStopButton
            }

            ApiReservationLegState.Paused -> {
                inUseState.inUseBottomSheetHeading.lockState.text =
                    resourceService.formatString(nl.dralara.R.string.locked)
                inUseState.inUseBottomSheetHeading.lockState.setIcons(nl.dralara.R.drawable.ic_lock_closed, null)
                inUseState.inUseBottomSheetLockButton.isVisible = showWideStopButton
                inUseState.inUseBottomSheetUnlockButton.isVisible = true
            }

            else -> Unit
        }
        inUseState.inUseBottomSheetStopButton.isVisible = !showWideStopButton
        // The listeners capture the leg state at bind time, and each render replaces them.
        inUseState.inUseBottomSheetStopButton.setOnClickListener {
            onStopClick(reservation)
        }
        inUseState.inUseBottomSheetStopButtonWide.isVisible = showWideStopButton
        inUseState.inUseBottomSheetStopButtonWide.setOnClickListener {
            onStopWideClick(reservation)
        }
        showBottomSheet(target, inUseState.inUseBottomSheetContainer)
    }

    private fun onStopClick(reservationState: ApiReservationLegState) {
        handleStopTrip(reservationState)
    }

    private fun onStopWideClick(currentState: ApiReservationLegState) {
        handleStopTrip(currentState)
    }

    /**
     * OK and support appear only on lock failure. The icon animates only for LOCK or UNLOCK; any
     * other value leaves it at its current frame.
     */
    private fun bindLockProgress(target: FragmentRentalTripBinding, lockViewState: TripViewState.LockViewState) {
        val progress = lockViewState.lockProgress
        with(target.lockBottomSheet) {
            lockViewState.lockUpdateText?.let { lockStatus.text = it }
            lockProgressIndicator.apply {
                setIndicatorColor(lockViewState.progressColor)
                // The last argument is true only when progress is above zero.
                setIndicatorProgress(progress, lockViewState.isIndeterminate, progress > 0)
            }
            lockOkButton.isVisible = lockViewState.isLockFailure
            lockSupportButton.isVisible = lockViewState.isLockFailure

            when (lockViewState.lockAnimation) {
                TripViewState.LockAnimation.LOCK -> lockIcon.setPlayingReversed()
                TripViewState.LockAnimation.UNLOCK -> lockIcon.setPlayingReversed(true)
                else -> Unit
            }
            showBottomSheet(target, lockBottomSheetContainer)
        }
    }

    /**
     * Captures currentState so that pressing OK, or support after a lock failure, restores that
     * state in the view model.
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
        mapViewModel.updateTripViewState(currentState)
    }

    private fun onLockSupportClick(currentState: TripViewState) {
        openSupportPage()
        mapViewModel.updateTripViewState(currentState)
    }

    /**
     * In the payment state the map is hidden and the spinner stopped, and markers are not rebuilt.
     * In every other state markers are rebuilt with the current bottom sheet height. The camera
     * animates to the vehicle in both cases.
     */
    private fun updateMapOverlays(viewState: TripMapState) {
        if (viewState.tripViewState is TripViewState.TripPayment) {
            binding.refresh.isRefreshing = false
            binding.mapContainer.isVisible = false
        } else {
            updateMarkers(
                buildDeliveryMarkers(
                    viewState.currentGpsLocation,
                    viewState.handInLocations,
                    viewState.zoomLevel2,
                ),
                getBottomSheetHeight(),
            )
        }
        animateCameraTo(viewState.currentVehicleLocation, 16.5)
    }

    /**
     * Inflates one row per payment line item on every render. Old rows are removed before the new
     * ones are added, so repeated payment states do not duplicate lines. Only service-cost rows
     * show the info icon and accept clicks.
     */
    private fun bindPaymentState(target: FragmentRentalTripBinding, payment: TripViewState.TripPayment) {
        val paymentState = target.paymentBottomSheet
        val lines = paymentState.paymentBottomSheetLines
        val inflater = LayoutInflater.from(lines.context)
        val views = payment.toPaymentLineItems(formatter).map {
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
        lines.removeAllViews()
        views.forEach {
            lines.addView(it)
        }
        // The total is formatted separately from the line items using the same formatter.
        paymentState.paymentBottomSheetTotal.text = payment.formatTotal(formatter)
        showBottomSheet(target, paymentState.paymentBottomSheetContainer)
    }

    private fun onPaymentLineInfoClick() {
        showServiceCostDialog()
    }

    /**
     * The second and third callbacks hide all cards and show a GPS error whose action opens the
     * permission or location settings. Their retry runs the whole check again with the same
     * action.
     */
    private fun requireLocationAccess(action: () -> Unit) {
        checkLocationSettingsAndPermissions(
            { requestCurrentLocation(action) },
            {
                showCancelledState(binding)
                showGpsError(2132018061, { requireActivity().openPermissionSettings(LocationFeature.Location) }) { requireLocationAccess(action) }
            },
            {
                showCancelledState(binding)
                showGpsError(2132018051, { openLocationSettings() }) { requireLocationAccess(action) }
            },
            false,
        )
    }

    private fun requireBluetoothForRentalLock(action: () -> Unit) {
        // Bluetooth is asked for only when the lock is an Ekey. Every other case runs the action at
        // once.
        if (tripState.rentalContext.vehicle.lockData?.lockType == ApiReservationLockType.Ekey) {
            // On success it first dismisses any earlier Bluetooth error. When the permission is
            // refused, the error opens the app's permission settings. When Bluetooth is off, it
            // opens the system Bluetooth settings. Either error case hides all cards, and its
            // retry repeats this check.
            checkSettingsAndPermissions(
                LocationFeature.BluetoothForRentalLock,
                {
                    mapViewModel.dismissBluetoothError()
                    action()
                },
                {
                    showCancelledState(binding)
                    showErrorMessage(nl.dralara.R.string.lock_error_bluetooth_unauthorized, ApiErrorVisual.BluetoothFailure, { requireActivity().openPermissionSettings(LocationFeature.BluetoothForRentalLock) }) { requireBluetoothForRentalLock(action) }
                    mapViewModel.showBluetoothError()
                },
                {
                    showCancelledState(binding)
                    showErrorMessage(nl.dralara.R.string.lock_error_bluetooth_off, ApiErrorVisual.BluetoothFailure, { startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }) { requireBluetoothForRentalLock(action) }
                    mapViewModel.showBluetoothError()
                },
                false,
            )
        } else {
            action()
        }
    }

    /**
     * When viewState.isDraggable is true, the return title, body and finish button show and the
     * go-to-facility texts and button hide; when false it is the reverse. The return button goes
     * back to the idle sheet, and finish runs confirmReturn with the captured leg state.
     */
    private fun bindReturnState(
        target: FragmentRentalTripBinding,
        viewState: TripMapState,
        reservation: ApiReservationLegState,
    ) {
        val returnState = target.returnBottomSheet
        returnState.returnBottomSheetReturnButton.setOnClickListener { updateTripState(reservation) }
        returnState.returnBottomSheetFinishButton.setOnClickListener { confirmReturn(reservation) }
        beginReturnTransition(returnState)
        val returned = viewState.isDraggable
        with(returnState) {
            returnBottomSheetReturnTitle.isVisible = returned
            returnBottomSheetReturnBody.isVisible = returned
            returnBottomSheetGoToRentalFacilityTitle.isGone = returned
            returnBottomSheetGoToRentalFacilityBody.isGone = returned
            returnBottomSheetCancelButtonGoToRentalFacilityButton.isGone = returned
            returnBottomSheetFinishButton.isVisible = returned
        }
        showBottomSheet(target, returnState.returnBottomSheetContainer)
    }

    /**
     * Both buttons are disabled to block a second submit. They are re-enabled only when
     * bindStartTripState runs again. Cancelling skips the permission chain.
     */
    private fun onCancelBookingClick(target: FragmentRentalTripStartBinding) {
        target.startTripBottomSheetCancelButton.isEnabled = false
        target.startTripBottomSheetStartButton.isEnabled = false
        cancelBooking()
    }

    /**
     * The buttons are disabled only after the permission chain passes, so a refused permission
     * leaves them usable.
     */
    private fun onStartTripClick(target: FragmentRentalTripStartBinding) {
        requirePermissionThen {
            target.startTripBottomSheetCancelButton.isEnabled = false
            target.startTripBottomSheetStartButton.isEnabled = false
            startTrip()
        }
    }

    // Location access first, then Bluetooth when the lock needs it.
    private fun requirePermissionThen(action: () -> Unit) {
        // The action runs only if both checks pass; each failure path retries its own check with
        // the same chain.
        requireLocationAccess { requireBluetoothForRentalLock { action() } }
    }

    /**
     * Re-enables both start and cancel buttons, undoing the disabling done by their click handlers
     * whenever the not-started state renders again.
     */
    private fun bindStartTripState(target: FragmentRentalTripBinding, viewState: TripMapState) {
        val startState = target.startTripBottomSheet
        startState.startTripBottomSheetHeading.lockState.text =
            resourceService.formatString(nl.dralara.R.string.locked)
        startState.startTripBottomSheetHeading.lockState.setIcons(null, null)
        startState.startTripBottomSheetBody.text = viewState.goToVehicleText
        startState.startTripBottomSheetCancelButton.isEnabled = true
        startState.startTripBottomSheetCancelButton.setOnClickListener {
            onCancelBookingClick(startState)
        }
        startState.startTripBottomSheetStartButton.isEnabled = true
        startState.startTripBottomSheetStartButton.setOnClickListener {
            onStartTripClick(startState)
        }

        showBottomSheet(target, startState.startTripBottomSheetContainer)
    }

    /**
     * A null resource id leaves the loading message null. The action button is labelled with the
     * back-to-trip text.
     */
    private fun showLoadingState(
        messageResId: Int?,
        onRetry: () -> Unit,
        onActionClicked: () -> Unit,
    ) = with(binding.bottomSheetContent) {
        loadingStateMessage = messageResId?.let { resourceService.formatString(it) }
        setOnRetryListener(onRetry = onRetry)
        setOnActionListener(onActionClicked, nl.dralara.R.string.rental_trip_back_to_trip)
    }

    /**
     * Builds one circle per hand-in location, with radius zoomLevel2, a primary-colour stroke and
     * 20% alpha fill. It adds one marker at the current GPS position, anchored at its bottom edge
     * and drawn above the circles. Example: 3 locations give 4 items; an empty list gives only the
     * marker.
     */
    private fun buildDeliveryMarkers(
        currentLocation: LatLng,
        deliveryLocations: List<LatLng>,
        radiusMeters: Double,
    ): List<MapItem> = deliveryLocations.map {
        val colorPrimary = nl.dralara.R.attr.colorPrimary
        CircleOptions2(
            it,
            zIndex = 0,
            radius = radiusMeters,
            strokeColor = getThemeColor(colorPrimary),
            fillColor = withAlpha(getThemeColor(colorPrimary), 0.2f),
            fillColorTransparent = withAlpha(getThemeColor(colorPrimary), 0.2f),
        )
    } + LocationMarker(
        facilityMarkerIcon,
        currentLocation,
        anchorY = 1f,
        zIndex = 1,
    )

    /**
     * The map is updated before the sheets so the marker update uses the bottom sheet height from
     * before this state's sheet switch.
     */
    private fun handleViewState(viewState: TripMapState) {
        updateMapOverlays(viewState)
        renderViewState(viewState)
        logNearestDeliveryLocation(viewState)
    }

    /**
     * Hides every card, leaving room for the error or loading content of the shared layout.
     */
    private fun showCancelledState(target: FragmentRentalTripBinding) {
        beginBottomSheetTransition(target)
        getCards().forEach {
            it.isGone = true
        }
    }

    private fun bindInUseBottomSheet(target: FragmentRentalTripBinding) {
        with(target.inUseBottomSheet) {
            inUseBottomSheetTitle.text = tripState.rentalContext.vehicle.name
            // Unlock resumes and lock pauses the trip, each only after the location and Bluetooth
            // checks pass.
            inUseBottomSheetUnlockButton.setOnClickListener { requirePermissionThen { mapViewModel.resumeTrip() } }
            inUseBottomSheetLockButton.setOnClickListener { requirePermissionThen { mapViewModel.pauseTrip() } }
        }
    }
}
