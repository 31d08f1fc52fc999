/*
 * Runs the screen that starts a rental booking. A map shows the rental facility beneath a bottom
 * sheet, and the sheet's confirm card, booking state and errors follow the view model's view
 * state. bindViews wires clicks and fragment results to RentalBookingStartViewModel. Each non-null
 * view state it then emits is dispatched on currentAction to navigation, to confirm-sheet
 * rendering or to another view-model call. Results from the account info, general conditions and
 * payment screens return through fragment result listeners and move the view model's action
 * forward or back. A successful booking result navigates on to the rental location with the
 * returned RentalContext.
 */
package nl.dralara.ui.features.rental.main.booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rental.booking.BookingAction
import app.rental.booking.RentalBookingStartFragmentArgs
import app.rental.booking.RentalBookingStartViewModel
import app.rental.booking.RentalBookingStartViewState
import app.binding.CardFormBinding
import app.binding.InfoRowBinding
import app.binding.RentalSheetBinding
import app.android.util.addOnBackPressedCallback
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResultListener
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import app.reservation.ui.bindPartyLogo
import app.map.MapState
import app.map.markers.RentalMarkers
import app.directions.LocationMarker
import androidx.lifecycle.ViewModel
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.FragmentResult.RequestKey
import nl.dralara.domain.HttpErrorMessage
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import nl.dralara.ui.features.account.domain.AccountInfoType
import nl.dralara.ui.features.account.domain.AccountInfoTypes
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.services.OpenStreetMapService
import app.platform.ResourceService
import toolbar.bindSupportMenu
import app.ui.extensions.beginAutoTransition
import app.ui.extensions.beginFadeTransition

class RentalBookingStartFragment : HiltRentalBookingStartFragment<RentalSheetBinding>() {

    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    override fun useOsmMap() = openStreetMapService.isEnabled()
    override fun onContactLocationOpened() {
        // This screen does not support this navigation. The call only logs an error, and logs
        // nothing when Logger.writer is null.
        Logger.writer?.let {
            Logger.log(
                it,
                null,
                "navigateToLocationContactsFragment should not be implemented for ${RentalBookingStartFragment::class.java}",
                null,
                LogLevel.Error
            )
        }
    }

    @Inject
    lateinit var resourceService: ResourceService

    /**
     * Scoped to this fragment by viewModels() and also returned from getMapViewModel, so the map
     * side and this screen share one instance.
     */
    private val bookingViewModel: RentalBookingStartViewModel by viewModels()
    override fun getMapViewModel(): ViewModel = bookingViewModel
    private val bookingArgs: RentalBookingStartFragmentArgs by navArgs()

    /**
     * Holds the negation of the last account-info or general-conditions result. bindViews
     * registers its back-press callback and state observers only while this is false, so the next
     * bind after a declined result skips them.
     */
    private var conditionsIncomplete = false

    override fun RentalSheetBinding.bindViews(initialState: Boolean) {
        initializeMap()
        registerFragmentResultListeners()

        toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
        bindSupportMenu(toolbar) { onToolbarHelpClick() }
        getBottomSheet().setOnRetryListener { onRetryClick() }

        with(included) {
            infoRow.bindHeading(bookingArgs.rentalBookingStartArguments.heading)
            moreButton.setOnClickListener(::onConditionsLinkClick)
            cancelButton.setOnClickListener(::onBackButtonClick)
            // Calls changeAction with no argument, then rebuilds the map.
            closeButton.setOnClickListener { bookingViewModel.changeAction(); initializeMap() }
            confirmButton.setOnClickListener(::onConfirmButtonClick)
            checkBox.setOnCheckedChangeListener(::onConfirmCheckboxChanged)
        }

        if (!conditionsIncomplete) {
            conditionsIncomplete = false

            clearMap()

            // Starts disabled; the view model decides when back presses are swallowed
            val onBackPressedCallback = addOnBackPressedCallback(false) { onBackPressedIgnored() }

            // A null emission leaves the callback's enabled state as it was. True enables it, so
            // back presses reach onBackPressedIgnored and do nothing.
            bookingViewModel.getBookingAllowed().observe(
                viewLifecycleOwner,
                Observer<Boolean> { onBackPressedCallback.isEnabled = it ?: return@Observer }
            )

            // Each non-null state is routed through handleViewEffect together with this binding.
            bookingViewModel.getViewState().observe(
                viewLifecycleOwner,
                Observer<RentalBookingStartViewState> {
                    if (it != null) {
                        handleViewEffect(this@bindViews, it)
                    }
                }
            )
        }

        // The view model is seeded with the facility and order from the navigation arguments only
        // on the first bind, so rebinding views does not restart it.
        if (initialState) {
            bookingViewModel.initialize(
                bookingArgs.rentalBookingStartArguments.rentalOrderFacility,
                bookingArgs.rentalBookingStartArguments.rentalOrderInfo
            )
        }
    }

    private fun onToolbarNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismissKeyboard()
    }

    private fun onToolbarHelpClick() {
        navigate(RentalBookingStartFragmentDirections.toSupport())
    }

    /**
     * A retry from the bottom sheet error runs the same booking call as the confirm button.
     */
    private fun onRetryClick() {
        bookingViewModel.triggerBooking()
    }

    private fun onBackPressedIgnored() {
        // NOOP
    }

    /**
     * A missing boolean key reads as false, so an absent flag counts as declined or unauthorised.
     * Both conditions listeners store the inverse in conditionsIncomplete before passing the flag
     * to changeAction.
     */
    private fun registerFragmentResultListeners() {
        setFragmentResultListener(RequestKey.RentalAccountInfoInput) { _, bundle ->
            val isAccepted = bundle.getBoolean("IsRentalAccountInfoInputComplete")
            conditionsIncomplete = !isAccepted
            bookingViewModel.changeAction(isAccepted)
        }

        setFragmentResultListener(RequestKey.RentalGeneralConditions) { _, bundle ->
            val isAccepted = bundle.getBoolean("IsRentalGeneralConditionsAccepted")
            conditionsIncomplete = !isAccepted
            bookingViewModel.changeAction(isAccepted)
        }

        setFragmentResultListener(RequestKey.RentalPayment) { _, bundle ->
            val isAuthorised = bundle.getBoolean("IsRentalPaymentAuthorised")
            val orderId = bundle.getString("RentalPaymentOrderId")
            handlePaymentResult(isAuthorised, orderId)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) = RentalSheetBinding.inflate(inflater)

    /**
     * This screen supplies no screen name and no pull-to-refresh layout.
     */
    override val screenNameRes: Int? get() = null

    private fun getBottomSheet() = getBinding().sheet

    override fun getErrorView() = getBottomSheet()

    override fun getMapContainer(): ViewGroup = getBinding().container

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * Rendered once, on first use, from the facility in the arguments. Because of requireContext,
     * that first access must happen while the fragment is attached.
     */
    private val mapMarkerBitmap by lazy {
        RentalMarkers.renderRentalFacilityMarker(
            requireContext(),
            bookingArgs.rentalBookingStartArguments.rentalOrderFacility,
            true
        )
    }

    /**
     * When the current view state has no facilityLatLng, the map centres on the argument facility.
     * When it has one, the map fits bounds around both coordinates, the argument facility and that
     * point.
     */
    override fun getMapState(): MapState {
        val rentalFacilityLatLng = bookingArgs.rentalBookingStartArguments.rentalOrderFacility.latLong
        val userLatLng = bookingViewModel.getViewState().value?.facilityLatLng

        return when (userLatLng == null) {
            true -> MapState.Position(rentalFacilityLatLng)
            false -> MapState.Bounds(
                buildBounds(
                    listOf(rentalFacilityLatLng),
                    userLatLng
                )
            )
        }
    }

    /**
     * Fades the six confirm-card views together and runs endAction when the transition ends.
     */
    private fun CardFormBinding.animateConfirmTexts(
        endAction: () -> Unit
    ) = contentLayout.beginFadeTransition(
        arrayOf(titleText,
        descriptionText,
        checkBox,
        footerText,
        closeButton,
        confirmButton),
        onEnd = endAction
    )

    /**
     * Each checkbox change is forwarded to the view model as consent, including a change made in
     * code by showConfirmSheet.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmCheckboxChanged(buttonView: CompoundButton, isChecked: Boolean) {
        bookingViewModel.setConsentApproved(isChecked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConditionsLinkClick(view: View) {
        // Shows the two strings joined with no separator between them.
        showMessage(getString(R.string.rental_action_cancel) + getString(R.string.website_url))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackButtonClick(view: View) {
        dismissKeyboard()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmButtonClick(view: View) {
        bookingViewModel.triggerBooking()
    }

    /**
     * Returns all bottom sheets plus the inner card; animateContentOut transitions this whole
     * list.
     */
    override fun getCards() = getBottomSheet().allBottomSheets + getBinding().included.innerCard

    private fun handleViewEffect(
        binding: RentalSheetBinding,
        viewState: RentalBookingStartViewState
    ) {
        // Both GoToRentalLocation actions share one handler. StartBooking triggers the booking at
        // once without touching the views.
        when (viewState.currentAction) {
            BookingAction.GoBack -> lifecycleScope.launch {
                // Navigating back is only done once the fragment is resumed again
                while (!isResumed) {
                    // Polls every 10 ms. The loop runs in the fragment's lifecycleScope, so it
                    // stops if the fragment is destroyed before resuming.
                    delay(10)
                }
                dismissKeyboard()
            }
            BookingAction.GoToRentalLocation -> handleGoToRentalLocation(binding, viewState)
            BookingAction.AccountInfo -> navigateToAccountInfo()
            BookingAction.GeneralConditions -> navigateToGeneralConditions()
            BookingAction.Payment -> navigateToPayment()
            BookingAction.GoToRentalLocationAndAllRequirementsMet -> handleGoToRentalLocation(binding, viewState)
            BookingAction.ProviderConditions -> handleProviderConditions(binding, viewState)
            BookingAction.StartBooking -> bookingViewModel.triggerBooking()
        }
    }

    /**
     * Hides the content card and draws the map markers once that animation ends, then fills the
     * bottom sheet with the distance, the error handling and the booking result. bookingResult
     * must be non-null here and the success value must be a RentalContext, since the !! and the
     * cast throw otherwise.
     */
    private fun bindBookingState(putBinding: RentalSheetBinding, it: RentalBookingStartViewState) {
        putBinding.hideContentSheet {
            renderViewState(it)
        }

        getBottomSheet().loadingHeader.bindHeading(it.distance)
        getBottomSheet().setErrorInterceptor(::handleBookingError)
        getBottomSheet().withResult(it.bookingResult!!, { result -> onBookingSuccess(result as RentalContext) })
    }

    private fun handleProviderConditions(
        putBinding: RentalSheetBinding,
        it: RentalBookingStartViewState
    ) {
        // With no booking result yet, the view model is told the requirements are met. With a
        // result, a nearby facility gets the booking state in the sheet and the map drawn at once,
        // because hideContentSheet skips its callback when the card is already gone. Any other
        // facility gets the confirm sheet.
        if (!it.hasBookingResult) {
            bookingViewModel.markRequirementsMet()
        } else if (it.isNearbyRentalFacility) {
            bindBookingState(putBinding, it)
            renderViewState(it)
        } else {
            putBinding.showConfirmSheet(it) {
                renderViewState(it)
            }
        }
    }

    private fun handleGoToRentalLocation(
        putBinding: RentalSheetBinding,
        it: RentalBookingStartViewState
    ) {
        // With a booking result, the view model just moves to its next action. Without one, the
        // confirm sheet is shown and the map is drawn after its animation.
        if (it.hasBookingResult) {
            bookingViewModel.changeAction()
        } else {
            putBinding.showConfirmSheet(it) {
                renderViewState(it)
            }
        }
    }

    /**
     * Only a rejected booking is rewritten: it becomes a localized message with a retry button
     * that dismisses the keyboard. Any other error passes through unchanged, null included.
     */
    private fun handleBookingError(error: ContentStateLayout.ContentError?): ContentStateLayout.ContentError? {
        val errorMessage = error?.errorMessage
        return when (errorMessage) {
            is HttpErrorMessage -> {
                if (errorMessage.isBookingRejected) {
                    ContentStateLayout.ContentError(
                        errorMessage = errorMessage.copy(
                            message = resourceService.formatString(R.string.booking_rejected_message),
                            retryText = R.string.common_action_retry,
                            retryIcon = R.drawable.ic_icon_refresh
                        ),
                        onRetry = { dismissKeyboard() }
                    )
                } else {
                    error
                }
            }

            else -> error
        }
    }

    private fun navigateToPayment() {
        navigate(RentalBookingStartFragmentDirections.toAdyenPayment(bookingArgs.rentalBookingStartArguments.rentalOrderInfo))
    }

    /**
     * A rejection is an HTTP 400 whose message equals the formatted server rejection string
     * exactly. Any other status or wording does not count.
     */
    private val HttpErrorMessage.isBookingRejected: Boolean
        get() = httpStatusCode == 400 &&
            message == resourceService.formatString(R.string.booking_rejected_server_message)

    /**
     * When the inner card is already gone this returns at once, and onAnimationFinished is then
     * never called.
     */
    private fun RentalSheetBinding.hideContentSheet(onAnimationFinished: () -> Unit) {
        val view = included.innerCard
        if (view.visibility == View.GONE) {
            return
        }
        animateContentOut(onAnimationFinished)
        view.visibility = View.GONE
    }

    /**
     * Runs as the bottom sheet's success callback, which bindBookingState sets.
     */
    private fun onBookingSuccess(rentalContext: RentalContext) {
        findNavController().navigate(
            RentalBookingStartFragmentDirections.toRentalLocation(
                rentalContext
                    .withUnderlyingFacility()
            )
        )
    }

    /**
     * Places one marker from the cached bitmap at currentLatLng, which must be non-null, and pads
     * it by the current bottom sheet height. It then moves the camera to facilityLatLng.
     */
    private fun renderViewState(viewState: RentalBookingStartViewState) {
        updateMarkers(
            listOf(
                LocationMarker(
                    image = mapMarkerBitmap,
                    position = viewState.currentLatLng!!,
                    anchorY = 1f,
                    zIndex = 1,
                )
            ),
            getBottomSheetHeight()
        )

        animateCameraTo(viewState.facilityLatLng)
    }

    /**
     * An authorised result with an id stores the id in the view model. An authorised result
     * without one only logs an error and leaves the action unchanged. An unauthorised result steps
     * back to the previous action.
     */
    private fun handlePaymentResult(isPaymentAuthorised: Boolean, orderId: String?) {
        if (isPaymentAuthorised) {
            if (orderId != null) {
                bookingViewModel.setOrderId(orderId)
            } else {
                Logger.writer?.let {
                    Logger.log(it, null, "Payment Authorized, but OrderId is null", null, LogLevel.Error)
                }
            }
        } else {
            bookingViewModel.goToPreviousAction()
        }
    }

    /**
     * Asks only for the RentalInfo account type and passes rental_info_complete as the text
     * resource.
     */
    private fun navigateToAccountInfo() {
        navigate(
            RentalBookingStartFragmentDirections.toAccountInfoInput(
                AccountInfoTypes(
                    listOf(AccountInfoType.RentalInfo)
                ),
                R.string.rental_info_complete
            )
        )
    }

    /**
     * Overload for a distance alone: it copies the argument heading with that distance, so the
     * title and type always come from the navigation arguments.
     */
    private fun InfoRowBinding.bindHeading(distance: A11yText?) {
        bindHeading(
            model = bookingArgs.rentalBookingStartArguments.heading.copy(
                distance = distance
            )
        )
    }

    /**
     * A null distance clears the secondary text and hides it.
     */
    private fun InfoRowBinding.bindHeading(model: RentalBottomSheetHeading) {
        statusText.text = model.title
        tertiaryText.text = model.facilityType
        secondaryText.text = model.distance?.text
        secondaryText.contentDescription = model.distance?.contentDescription
        secondaryText.isGone = model.distance == null
    }

    /**
     * hasBookingResult switches the card between two layouts. With a result, the title,
     * description, checkbox, more link and confirm button show, and the footer and close button
     * hide; without one, the reverse. The confirm button is enabled only when consent is approved.
     */
    private fun RentalSheetBinding.showConfirmSheet(
        viewState: RentalBookingStartViewState,
        onAnimationFinished: () -> Unit
    ) {
        showBottomSheet()

        val hasAgreed = viewState.hasBookingResult
        val isChecked = viewState.isConsentApproved
        val views = included

        views.infoRow.bindHeading(viewState.distance)
        views.infoRow.bindPartyLogo(
            viewState.rentalOrderFacility.party,
            viewState.rentalOrderFacility.modality.iconRes
        )

        // The fade starts before the visibility changes below, and onAnimationFinished runs when
        // it ends.
        views.animateConfirmTexts(onAnimationFinished)

        views.titleText.isVisible = hasAgreed
        views.descriptionText.isVisible = hasAgreed
        views.checkBox.isVisible = hasAgreed
        views.moreButton.isVisible = hasAgreed
        views.footerText.isGone = hasAgreed
        views.closeButton.text = viewState.goToLocationButtonText
        views.closeButton.isGone = hasAgreed
        views.confirmButton.isVisible = hasAgreed
        views.confirmButton.isEnabled = isChecked
        // If this changes the checked state, the checkbox listener fires and sends the same value
        // back through setConsentApproved.
        views.checkBox.isChecked = isChecked
    }

    /**
     * Mirror of hideContentSheet: it returns at once when the card is already visible, and
     * otherwise runs the card transition and shows the card.
     */
    private fun RentalSheetBinding.showBottomSheet() {
        val view = included.innerCard
        if (view.visibility == View.VISIBLE) {
            return
        }
        animateContentOut()
        view.visibility = View.VISIBLE
    }

    /**
     * Runs one auto transition on the coordinator over each card from getCards, and calls onEnd
     * when one is given.
     */
    private fun RentalSheetBinding.animateContentOut(onEnd: (() -> Unit)? = null) =
        coordinator.beginAutoTransition(getCards().toTypedArray<View>(), onEnd = onEnd)

    private fun navigateToGeneralConditions() {
        navigate(RentalBookingStartFragmentDirections.toGeneralConditions())
    }
}
