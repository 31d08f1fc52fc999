package nl.dralara.ui.features.rental.main.trip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.android.util.navigateBack
import app.map.MapMovementMethod
import app.map.MapState
import app.platform.ResourceService
import app.rental.RentalTripFragmentArgs
import app.text.ScheduleFormatter
import databinding.FragmentRentalTripBinding
import databinding.PaymentLineItemBinding
import javax.inject.Inject
import navigation.navigate
import nl.dralara.R
import nl.dralara.services.OpenStreetMapService
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import toolbar.bindSupportMenu

/**
 * The trip of one rental from the navigation args: the map around the vehicle and one bottom
 * sheet per trip state (start, in use, lock progress, hand-in, payment). The view model runs the
 * trip and the lock; this screen only shows its states and passes the taps on.
 */
class RentalTripFragment : HiltRentalTripFragment<FragmentRentalTripBinding>() {
    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var resourceService: ResourceService

    @Inject
    lateinit var formatter: ScheduleFormatter

    override val screenNameRes: Int? = null

    private val mapViewModel: RentalTripViewModel by viewModels()

    private val navArgs: RentalTripFragmentArgs by navArgs()

    /**
     * The last state with a sheet of its own (not started, in use or paused, hand-in): the lock
     * sheet's OK and support buttons and the error's retry go back to it.
     */
    private var continueState: TripViewState = TripViewState.TripNotStarted

    override fun getMapViewModel(): ViewModel = mapViewModel

    override fun useOsmMap(): Boolean = openStreetMapService.isEnabled()

    override fun onContactLocationOpened() = Unit

    override fun inflateBinding(inflater: LayoutInflater): FragmentRentalTripBinding =
        FragmentRentalTripBinding.inflate(inflater)

    override fun getErrorView(): ContentStateLayout = getBinding().rentalTripMapContent

    override fun getMapContainer(): ViewGroup = getBinding().mapContainer

    override fun getMapState(): MapState = MapState.Position(navArgs.rentalContext.vehicle.latLng, 16.5)

    override fun getCards(): List<CardView> = with(getBinding()) {
        listOf(
            startTripBottomSheet.startTripBottomSheetContainer,
            inUseBottomSheet.inUseBottomSheetContainer,
            lockBottomSheet.lockBottomSheetContainer,
            returnBottomSheet.returnBottomSheetContainer,
            paymentBottomSheet.paymentBottomSheetContainer,
        )
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = getBinding().refresh

    override fun FragmentRentalTripBinding.bindViews(initialState: Boolean) {
        initializeMap()
        setupBackNavigation(mapViewModel)
        tripToolbar.setNavigationOnClickListener { navigateBack() }
        bindSupportMenu(tripToolbar) { openSupport() }
        // Pull-to-refresh is off; the spinner only shows while a GPS location is requested.
        refresh.isEnabled = false
        hideCards()

        // A recreated screen keeps the trip the view model already holds.
        if (initialState && !mapViewModel.hasRentalContext()) {
            mapViewModel.setRentalContext(navArgs.rentalContext)
            mapViewModel.updateMapCenter(navArgs.rentalContext.vehicle.latLng, MapMovementMethod.LOCATION)
        }

        startTripBottomSheet.startTripBottomSheetStartButton.setOnClickListener { mapViewModel.startTrip() }
        startTripBottomSheet.startTripBottomSheetCancelButton.setOnClickListener { mapViewModel.cancelBooking() }
        inUseBottomSheet.inUseBottomSheetLockButton.setOnClickListener { mapViewModel.pauseTrip() }
        inUseBottomSheet.inUseBottomSheetUnlockButton.setOnClickListener { mapViewModel.resumeTrip() }
        returnBottomSheet.returnBottomSheetFinishButton.setOnClickListener { mapViewModel.finishTrip() }
        lockBottomSheet.lockOkButton.setOnClickListener { mapViewModel.updateTripViewState(continueState) }
        lockBottomSheet.lockSupportButton.setOnClickListener {
            openSupport()
            mapViewModel.updateTripViewState(continueState)
        }
        rentalTripMapContent.setOnRetryListener { mapViewModel.updateTripViewState(continueState) }

        mapViewModel.tripResult.observe(viewLifecycleOwner) { result ->
            result?.let { rentalTripMapContent.withResult(it, { state -> renderMapState(this, state as TripMapState) }) }
        }
        mapViewModel.mapConstraintsChanges.observe(viewLifecycleOwner) { constraints ->
            constraints?.let { mapViewModel.updateMapConstraints(it) }
        }
        mapViewModel.errorMessage.observe(viewLifecycleOwner, ::showToast)
        mapViewModel.rentalDuration.observe(viewLifecycleOwner) { duration ->
            inUseBottomSheet.inUseBottomSheetHeading.headingSubtitle.text = duration
        }
        mapViewModel.tripStartedState.observe(viewLifecycleOwner) { mapViewModel.ensureRentalStartTime() }
        mapViewModel.bookingCancelledState.observe(viewLifecycleOwner) { navigateBack() }
        mapViewModel.legStateEvents.observe(viewLifecycleOwner) { }
        mapViewModel.lockSync.observe(viewLifecycleOwner) { }

        requestGpsLocation(::onGpsSuccess)
    }

    private fun onGpsSuccess() {
        getSwipeRefreshLayout().isRefreshing = false
    }

    private fun openSupport() {
        navigate(TripIcons.primary)
    }

    private fun renderMapState(binding: FragmentRentalTripBinding, state: TripMapState) {
        state.routeText?.let { binding.tripToolbar.title = it }
        if (hasMapHelper()) {
            updateMarkers(toMapMarkers(state.handInLocations, state.zoomLevel2), getBottomSheetHeight())
            if (!state.isManual) animateCameraTo(state.currentVehicleLocation, state.zoomLevel)
        }
        when (val tripState = state.tripViewState) {
            is TripViewState.TripNotStarted -> {
                continueState = tripState
                with(binding.startTripBottomSheet) {
                    startTripBottomSheetHeading.lockState.text = resourceService.formatString(R.string.locked)
                    startTripBottomSheetBody.text = state.goToVehicleText
                }
                showCard(binding.startTripBottomSheet.startTripBottomSheetContainer)
            }

            is TripViewState.TripIdle -> {
                continueState = tripState
                bindInUse(binding, tripState.state)
            }

            is TripViewState.TripReturn -> {
                continueState = tripState
                binding.returnBottomSheet.returnBottomSheetReturnButton.setOnClickListener {
                    mapViewModel.showTripIdle(tripState.state)
                }
                showCard(binding.returnBottomSheet.returnBottomSheetContainer)
            }

            is TripViewState.BottomSheetProgressState -> state.tripPriceInfo?.let { bindLockProgress(binding, it) }

            is TripViewState.TripPayment -> bindPayment(binding, tripState)

            is TripViewState.Failure -> {
                hideCards()
                binding.rentalTripMapContent.withResult(tripState.error, {})
            }

            is TripViewState.BookingCancelling,
            is TripViewState.BookingCancelled -> hideCards()
        }
    }

    /**
     * In use, the sheet offers to lock; paused, to unlock. Both offer the hand-in.
     */
    private fun bindInUse(binding: FragmentRentalTripBinding, legState: ApiReservationLegState) = with(binding.inUseBottomSheet) {
        val unlocked = legState.isUnlocked()
        inUseBottomSheetTitle.text = navArgs.rentalContext.vehicle.name
        inUseBottomSheetHeading.lockState.text =
            resourceService.formatString(if (unlocked) R.string.rental_trip_unlocked else R.string.locked)
        inUseBottomSheetLockButton.isVisible = unlocked
        inUseBottomSheetUnlockButton.isVisible = !unlocked
        inUseBottomSheetStopButton.isVisible = false
        inUseBottomSheetStopButtonWide.setOnClickListener { mapViewModel.showTripReturn(legState) }
        showCard(inUseBottomSheetContainer)
    }

    private fun bindLockProgress(binding: FragmentRentalTripBinding, lockViewState: TripViewState.LockViewState) =
        with(binding.lockBottomSheet) {
            lockStatus.text = lockViewState.lockUpdateText
            lockProgressIndicator.setIndicatorColor(lockViewState.progressColor)
            // The bar switches between determinate and indeterminate only while hidden.
            if (lockProgressIndicator.isIndeterminate != lockViewState.isIndeterminate) {
                lockProgressIndicator.isVisible = false
                lockProgressIndicator.isIndeterminate = lockViewState.isIndeterminate
                lockProgressIndicator.isVisible = true
            }
            lockProgressIndicator.progress = lockViewState.lockProgress
            // OK and support are offered only after a lock failure.
            lockOkButton.isVisible = lockViewState.isLockFailure
            lockSupportButton.isVisible = lockViewState.isLockFailure
            showCard(lockBottomSheetContainer)
        }

    private fun bindPayment(binding: FragmentRentalTripBinding, payment: TripViewState.TripPayment) = with(binding.paymentBottomSheet) {
        val inflater = LayoutInflater.from(paymentBottomSheetLines.context)
        // A re-render replaces the invoice lines instead of adding to them.
        paymentBottomSheetLines.removeAllViews()
        payment.toPaymentLineItems(formatter).forEach { line ->
            val row = PaymentLineItemBinding.inflate(inflater)
            row.paymentLineItemDescription.text = line.description
            row.paymentLineItemPrice.text = line.price
            row.paymentLineItemDivider.isVisible = line.isDividerVisible
            row.paymentLineItemInfoIcon.isVisible = line.isServiceCosts
            paymentBottomSheetLines.addView(row.root)
        }
        paymentBottomSheetTotal.text = payment.formatTotal(formatter)
        showCard(paymentBottomSheetContainer)
    }

    // Exactly one sheet is visible.
    private fun showCard(card: CardView) {
        getCards().forEach { it.isVisible = it == card }
    }
}
