/*
 * Runs the screen where a user confirms and starts a rental of one vehicle, with the vehicle and
 * its destination shown on a map. onViewCreated registers result listeners, wires the toolbar and
 * confirm sheet, then observes the view model's events and state. Events open requirement sheets
 * (account info, general conditions, payment) whose results return through fragment results to the
 * view model. Once every requirement is met, the confirm sheet is shown. Each state is rendered
 * either as that confirm sheet or, once booking, as a loading/result sheet, and the map markers
 * and camera are refitted after the sheet transition.
 */
package nl.dralara.rental.ui.trip

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import bookingstart.RentalBookingStartEvent
import bookingstart.RentalBookingStartFragmentArgs
import nl.dralara.rental.ui.trip.RentalBookingStartFragmentDirections
import bookingstart.RentalBookingStartState
import bookingstart.RentalBookingStartViewModel
import bookingstart.RentalBookingStartViewModelFactory

import core.ApiError
import core.AssistedViewModelFactory

import databinding.FragmentRentalBookingStartBinding
import databinding.RentalBookingConfirmBottomSheetBinding
import databinding.RentalBottomSheetHeadingBinding

import app.android.util.setFragmentResultListener

import intercom.IntercomService

import logging.LogLevel
import logging.Logger

import markers.MapMarker

import nl.dralara.commons.ui.components.ContentStateBase
import nl.dralara.commons.ui.models.A11yText
import nl.dralara.commons.utils.extensions.navigateBack
import nl.dralara.rental.R
import nl.dralara.rental.model.RentalBottomSheetHeading
import nl.dralara.rental.ui.components.RentalContentStateBottomSheet
import nl.dralara.rental.ui.map.RentalMarkerIcons
import nl.dralara.ui.models.AccountInfoType
import nl.dralara.ui.models.AccountInfoTypes
import nl.dralara.ui.models.RentalContext

import rentalmap.MapCameraState
import rentalmap.RentalMapFragment

import rentalui.setupInfoElementClickListeners
import rentalui.setupInfoMenu

import results.ResultBundleKey
import nl.dralara.domain.FragmentResult

import screen.StateHolder

import transitions.beginBottomSheetTransition
import transitions.beginViewTransition

import ui.ResourceService

class RentalBookingStartFragment : RentalMapFragment<FragmentRentalBookingStartBinding>() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels factory lambda reads
     * it at that point.
     */
    lateinit var rentalBookingStartViewModelFactory: RentalBookingStartViewModelFactory
    lateinit var resourceService: ResourceService
    lateinit var intercom: IntercomService

    /**
     * Created lazily through the assisted factory with this fragment as owner, so it survives view
     * recreation and keeps booking state.
     */
    private val viewModel: RentalBookingStartViewModel by viewModels {
        AssistedViewModelFactory(rentalBookingStartViewModelFactory, this)
    }

    private val navArgs: RentalBookingStartFragmentArgs by navArgs()
    private var insetHeight: Int? = null

    /**
     * Built once, on first render, from the navigation vehicle; requireContext means it may only
     * be read while the fragment is attached.
     */
    private val markerBitmap: Bitmap by lazy {
        RentalMarkerIcons.createBitmap(requireContext(), navArgs.data.vehicle, true)
    }

    override fun getContentStateBottomSheet(): RentalContentStateBottomSheet =
        getBinding().bookingContentStateBottomSheet

    override fun createStateHolder(): StateHolder {
        return StateHolder()
    }

    /**
     * Combines every sheet of the content-state view with the confirm sheet, so
     * transitionBottomSheets animates all of them together.
     */
    override fun getBottomSheets(): List<CardView> {
        return getBinding().bookingContentStateBottomSheet.getAllBottomSheets().toMutableList()
            .apply { add(getBinding().confirmBottomSheet.confirmBottomSheetContainer) }
    }

    override fun getInsetHeight(): Int? {
        return insetHeight
    }

    override fun onDetach() {
        // Undoes the extra padding that onStart applies to the Intercom launcher.
        intercom.resetBottomPadding()
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Raises the Intercom launcher above this screen's bottom buttons each time the fragment
        // starts.
        intercom.setBottomPadding(nl.dralara.R.dimen.intercom_bottom_padding_for_button)
    }

    override fun getMapContainer(): ViewGroup = getBinding().mapContainer

    override fun getMapCameraState(): MapCameraState {
        val vehicleLocation = navArgs.data.vehicle.location
        // Null until the state carries a destination, including before the view model has emitted
        // any state.
        val stationLocation = viewModel.state.value?.destinationLocation

        // With a destination, the camera fits both vehicle and destination; otherwise it only
        // centres on the vehicle.
        return if (stationLocation != null) {
            MapCameraState.Bounds(createBounds(listOf(vehicleLocation), stationLocation))
        } else {
            MapCameraState.Center(vehicleLocation)
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentRentalBookingStartBinding {
        return FragmentRentalBookingStartBinding.inflate(inflater)
    }

    override fun shouldBlockBack(): Boolean {
        return viewModel.shouldBlockBack()
    }

    override fun onViewCreated(view: View, isFirstTimeCreated: Boolean) {
        // Registered first, so results from the requirement sheets are routed to the view model
        // before the observers below start rendering.
        setupResultListeners()
        val binding = getBinding()
        binding.bookingStartToolbar.setNavigationOnClickListener { navigateBack() }
        setupInfoMenu(this, binding.bookingStartToolbar) {
            navigateToBottomSheet(RentalBookingStartFragmentDirections.actionToInfo())
        }
        // Retrying after a failed result runs the whole booking start again.
        binding.bookingContentStateBottomSheet.setOnRetryListener {
            viewModel.startBooking()
        }

        with(binding.confirmBottomSheet) {
            // Initial heading from navigation data without state distance; renderConfirmSheet
            // later rewrites it with the state's distance.
            populateHeading(confirmBottomSheetHeading, navArgs.data.heading)

            confirmBottomSheetConditionsLink.setOnClickListener {
                navigateToUrl(
                    getString(nl.dralara.R.string.web_base_url) + getString(R.string.operator_conditions_url_endpoint)
                )
            }

            confirmBottomSheetBackButton.setOnClickListener { navigateBack() }
            confirmBottomSheetConfirmButton.setOnClickListener { viewModel.startBooking() }
            // renderConfirmSheet writes isChecked back from isBookingPossible; CompoundButton
            // fires this listener only when the value actually changes, so the round trip stops
            // once both agree.
            confirmBottomSheetCheckbox.setOnCheckedChangeListener { _, checked ->
                viewModel.onConditionsCheckedChanged(checked)
            }
        }

        setupMap()

        // Null events are ignored; each event either navigates to a requirement sheet, goes back,
        // or reveals the confirm sheet.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                when (event) {
                    RentalBookingStartEvent.GoBack -> navigateBack()
                    RentalBookingStartEvent.AccountInfo -> navigateToAccountInfo()
                    RentalBookingStartEvent.GeneralConditions -> navigateToGeneralConditions()
                    RentalBookingStartEvent.Payment -> navigateToPayment()
                    RentalBookingStartEvent.AllRequirementsMet -> showBookingStart()
                }
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            if (it != null) {
                renderState(it)
            }
        }

        // Only on first creation, so a recreated view re-renders the existing state instead of
        // restarting the booking flow.
        if (isFirstTimeCreated) {
            viewModel.start(navArgs.data.vehicle)
        }
    }

    /**
     * Recomputes the camera from getMapCameraState when a map retry is requested.
     */
    override fun onRetryRequested() {
        viewModel.refreshMapCamera()
    }

    private fun populateHeading(binding: RentalBottomSheetHeadingBinding, heading: RentalBottomSheetHeading) {
        binding.facilityTitle.text = heading.title
        binding.facilitySubtitle.text = heading.subtitle
        binding.facilityDistance.text = heading.distance?.text
        binding.facilityDistance.contentDescription = heading.distance?.contentDescription
        // A null distance hides the view and also leaves its text and content description null.
        binding.facilityDistance.visibility = if (heading.distance == null) View.GONE else View.VISIBLE
    }

    private fun populateHeadingWithDistance(binding: RentalBottomSheetHeadingBinding, distance: A11yText?) {
        // Keeps title and subtitle from navigation data and only swaps in the state's distance,
        // which may be null and then hides it.
        populateHeading(binding, navArgs.data.heading.copy(distance = distance))
    }

    private fun navigateToAccountInfo() {
        // Asks the account info sheet for rental info only, under the payment account title.
        val types = AccountInfoTypes(listOf(AccountInfoType.RentalInfo))
        val titleStringId = nl.dralara.R.string.account_title_adyen_payment
        navigateToBottomSheet(
            RentalBookingStartFragmentDirections.actionToAccountInfo(types, titleStringId)
        )
    }

    private fun navigateToPayment() {
        navigateToBottomSheet(
            RentalBookingStartFragmentDirections.actionToPayment(
                navArgs.data.rentalContext
            )
        )
    }

    private fun showBookingStart() {
        showConfirmSheet(getBinding())
    }

    private fun navigateToGeneralConditions() {
        navigateToBottomSheet(RentalBookingStartFragmentDirections.actionToGeneralConditions())
    }

    private fun setupResultListeners() {
        // Bundle.getBoolean yields false for a missing key, so an absent flag counts as the
        // requirement not being met.
        setFragmentResultListener(FragmentResult.RequestKey.RentalAccountInfoInput) { _, bundle ->
            viewModel.onRequirementResult(bundle.getBoolean(ResultBundleKey.IsRentalAccountInfoInputComplete.name))
        }

        setFragmentResultListener(FragmentResult.RequestKey.RentalGeneralConditions) { _, bundle ->
            viewModel.onRequirementResult(bundle.getBoolean(ResultBundleKey.IsRentalGeneralConditionsAccepted.name))
        }

        setFragmentResultListener(FragmentResult.RequestKey.RentalPayment) { _, bundle ->
            val isAuthorized = bundle.getBoolean(ResultBundleKey.IsRentalPaymentAuthorised.name)

            // Three outcomes: authorised with an order id goes to onPaymentAuthorized, authorised
            // without one is only logged and the view model is not told, anything else goes to
            // onPaymentNotAuthorized.
            when {
                isAuthorized -> {
                    val orderId = bundle.getString(ResultBundleKey.RentalPaymentOrderId.name)
                    if (orderId != null) {
                        viewModel.onPaymentAuthorized(orderId)
                    } else {
                        // Nothing is logged when Logger has no writer.
                        Logger.writer?.let { tree ->
                            Logger.log(tree, null, "Payment Authorized, but OrderId is null", null, LogLevel.Error)
                        }
                    }
                }
                else -> viewModel.onPaymentNotAuthorized()
            }
        }
    }

    /**
     * Invoked by the result sheet on success; only the rental id is passed on to the success
     * screen.
     */
    private fun onBookingSuccess(rentalContext: RentalContext) {
        val actionId = RentalBookingStartFragmentDirections.actionToBookingSuccess(rentalContext.rentalId)
        findNavController().navigate(actionId)
    }

    /*
        Rendering
     */

    private fun renderState(state: RentalBookingStartState) {
        // The map-fitting lambda is passed on rather than run here, so the confirm path can run it
        // from its transition.
        renderBookingState(getBinding(), state) {
            showMarkers(
                listOf(
                    MapMarker(markerBitmap, state.markerLocation, anchorY = 1.0f, zIndex = 1, owner = this)
                ),
                getMapPadding()
            )

            showDestination(state.destinationLocation)
        }
    }

    private fun renderBookingState(
        binding: FragmentRentalBookingStartBinding,
        state: RentalBookingStartState,
        fitMap: () -> Unit
    ) {
        // Booking in progress or finished shows the result sheet and fits the map at once;
        // otherwise the confirm sheet is rendered and fitting goes to its transition.
        if (state.isBooking) {
            renderSuccessState(binding, state)
            fitMap()
        } else {
            renderConfirmSheet(binding, state, fitMap)
        }
    }

    private fun renderConfirmSheet(
        binding: FragmentRentalBookingStartBinding,
        state: RentalBookingStartState,
        fitMap: () -> Unit
    ) {
        val confirmSheet = binding.confirmBottomSheet
        val isOperatorConditionsVisible = state.showOperatorConditions
        val isBookingPossible = state.isBookingPossible

        // Rewritten on each render so the heading follows the latest distance in state.
        populateHeadingWithDistance(confirmSheet.confirmBottomSheetHeading, state.distance)
        setupInfoElementClickListeners(
            confirmSheet.confirmBottomSheetHeading,
            state.rentalVehicle.infoElements,
            state.rentalVehicle.operator.name
        )
        // Started before the visibility changes below so those changes are animated, with fitMap
        // passed to the transition.
        setupConfirmSheetTransition(
            confirmSheet,
            fitMap
        )

        with(confirmSheet) {
            // Two exclusive groups: with operator conditions, title, body, checkbox, link and
            // confirm button show; without them, only the walk text and walk button show. For
            // example, showOperatorConditions false hides all five conditions views and shows both
            // walk views.
            confirmBottomSheetConfirmTitle.isVisible = isOperatorConditionsVisible
            confirmBottomSheetConfirmBody.isVisible = isOperatorConditionsVisible
            confirmBottomSheetCheckbox.isVisible = isOperatorConditionsVisible
            confirmBottomSheetConditionsLink.isVisible = isOperatorConditionsVisible

            confirmBottomSheetWalkToRentalVehicle.isVisible = !isOperatorConditionsVisible
            confirmBottomSheetWalkToRentalVehicleButton.text = state.walkButtonText
            confirmBottomSheetWalkToRentalVehicleButton.isVisible = !isOperatorConditionsVisible

            confirmBottomSheetConfirmButton.isVisible = isOperatorConditionsVisible
            // The confirm button is enabled and the checkbox checked exactly when the state says
            // booking is possible.
            confirmBottomSheetConfirmButton.isEnabled = isBookingPossible
            confirmBottomSheetCheckbox.isChecked = isBookingPossible
        }
    }

    private fun renderSuccessState(
        binding: FragmentRentalBookingStartBinding,
        state: RentalBookingStartState
    ) {
        // Confirm sheet goes away first, so only the result sheet remains visible while booking.
        hideConfirmSheet(binding)
        populateHeadingWithDistance(
            binding.bookingContentStateBottomSheet.getLoadingHeader(),
            state.distance
        )
        // Every error shown by the result sheet passes through handleBookingError first.
        binding.bookingContentStateBottomSheet.setErrorInterceptor { error ->
            handleBookingError(error)
        }
        binding.bookingContentStateBottomSheet.showResult(
            result = state.bookingResult!!,
            navigateOnSuccess = { onBookingSuccess(it) }
        )
    }

    /**
     * Animates the text container together with the six views whose visibility renderConfirmSheet
     * toggles.
     */
    private fun setupConfirmSheetTransition(
        binding: RentalBookingConfirmBottomSheetBinding,
        fitMap: () -> Unit
    ) = beginViewTransition(
        binding.confirmBottomSheetTextContainer, arrayOf<View>(
            binding.confirmBottomSheetConfirmTitle,
            binding.confirmBottomSheetConfirmBody,
            binding.confirmBottomSheetCheckbox,
            binding.confirmBottomSheetWalkToRentalVehicle,
            binding.confirmBottomSheetWalkToRentalVehicleButton,
            binding.confirmBottomSheetConfirmButton
        ),
        fitMap
    )

    /**
     * Once the sheets have moved, the camera is refreshed so the map padding matches the new sheet
     * layout.
     */
    private fun FragmentRentalBookingStartBinding.transitionBottomSheets() =
        beginBottomSheetTransition(
            bookingStartContainer,
            *getBottomSheets().toTypedArray()
        ) { viewModel.refreshMapCamera() }

    private fun hideConfirmSheet(binding: FragmentRentalBookingStartBinding) {
        val confirmSheet = binding.confirmBottomSheet.confirmBottomSheetContainer
        // Skips the transition when the sheet is already gone, so repeated booking states do not
        // re-animate.
        if (!confirmSheet.isGone) {
            binding.transitionBottomSheets()
            confirmSheet.isGone = true
        }
    }

    private fun showConfirmSheet(binding: FragmentRentalBookingStartBinding) {
        // Tracked on every AllRequirementsMet event, even when the sheet is already visible.
        analyticsService.trackScreen(nl.dralara.R.string.analytics_screen_rental_start_booking)
        val confirmSheet = binding.confirmBottomSheet.confirmBottomSheetContainer

        // Like hideConfirmSheet, only transitions when the visibility actually changes.
        if (!confirmSheet.isVisible) {
            binding.transitionBottomSheets()
            confirmSheet.isVisible = true
        }
    }

    private fun handleBookingError(error: ContentStateBase.ContentError): ContentStateBase.ContentError {
        val originalError = error.error
        // Only an already-booked API error is replaced: its message, button text and icon change
        // and retry goes back instead of starting again. Every other error is returned unchanged.
        if (originalError is ApiError && originalError.isAlreadyBookedError()) {
            return ContentStateBase.ContentError(
                retryAction = {
                    navigateBack()
                },
                error = originalError.copy(
                    message = resourceService.getString(R.string.booking_starting_vehicle_already_booked_error_message),
                    buttonText = R.string.booking_starting_vehicle_already_booked_error_button,
                    buttonIconId = nl.dralara.R.drawable.ic_arrow_back_dark
                )
            )
        }
        return error
    }

    // The API reports an already booked vehicle as a 400 with a known message
    private fun ApiError.isAlreadyBookedError(): Boolean =
        statusCode == 400 &&
            message == resourceService.getString(R.string.booking_starting_vehicle_already_booked_error_message_api)
}
