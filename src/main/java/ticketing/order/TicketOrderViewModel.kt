/*
 * Keeps a ticket order in saved state, turns it into a view state for the order screen, and places
 * the order. The order arrives through initTicketOrder and is stored in the SavedStateHandle under
 * TICKET_ORDER. The order property derives the view state from that stored value. placeOrder
 * passes the payment call to launchLiveData with resultInput as the target. The result property
 * then relabels a success that needs no payment as PlaceOrderNoPayment.
 */
package ticketing.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.android.util.launchLiveData
import app.journey.AccountStateHolder
import app.platform.ResourceService
import app.preferences.DeveloperPrefs
import app.text.ScheduleFormatter
import nl.dralara.R
import nl.dralara.domain.ActionResult
import nl.dralara.domain.ApiPersonalInfoType
import nl.dralara.domain.ExternalLinkData
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.ui.features.ticketing.domain.TicketOrder

class TicketOrderViewModel(
    savedState: SavedStateHandle,
    formatter: ScheduleFormatter,
    private val resourceService: ResourceService,
    private val ticketingService: TicketingService,
    private val analyticsService: AnalyticsService,
    private val accountInfoService: AccountStateHolder,
    private val developerPrefs: DeveloperPrefs
) : ViewModel() {

    private val resultInput = MutableLiveData<ActionResult<Any?>>()
    private val orderInput = savedState.getLiveData<TicketOrder>("TICKET_ORDER")

    val result: LiveData<ActionResult<Any?>> = resultInput.map { result ->
        if (result is ActionResult.Success) {
            // Success values are expected to be the TicketPaymentResult that placeOrder builds.
            val success = result.value as TicketPaymentResult
            if (!success.paymentResponse.isPaymentRequired) {
                // Copies the success with PlaceOrderNoPayment, so observers can tell an order that
                // needs no payment step.
                return@map result.copy(TicketingService.TicketAction.PlaceOrderNoPayment)
            }
        }
        result
    }

    val order: LiveData<OrderPlacementViewState> = orderInput.map { ticketOrder ->

        // Get email and phone from account info, but only if enabled in the developer prefs
        val account = accountInfoService.accountState.value
        // Each field falls back to an empty string when there is no account or prefill is off.
        val email = account?.takeIf { developerPrefs.isPrefillEnabled() }?.email ?: ""
        val phoneNumber = account?.takeIf { developerPrefs.isPrefillEnabled() }?.phoneNumber ?: ""

        // Phone is also required when any entry in selectedOptions is a public taxi or public stop
        // taxi, whether or not it is selected. A null option list counts as not required.
        val isPhoneNumberRequired = ticketOrder.requiredInfo.contains(ApiPersonalInfoType.PhoneNumber) ||
                ticketOrder.selectedOptions?.any { option ->
                    option.modality in arrayOf(ApiModalityIcon.PublicTaxi, ApiModalityIcon.PublicStopTaxi)
                } ?: false

        // Build price string
        val price = ticketOrder.price?.totalPrice?.takeIf { it > 0 }?.let { price ->
            resourceService.formatString(R.string.order_place_price, formatter.formatPriceInt(price))
        } ?: resourceService.formatString(R.string.order_place_no_price)

        // Arguments are positional, so their order must match the OrderPlacementViewState
        // constructor.
        OrderPlacementViewState(
            ticketOrder,
            email,
            phoneNumber,
            price,
            buildExternalLinks(ticketOrder),
            isPhoneNumberRequired
        )
    }

    /**
     * Only the first call sets the order. If saved state already holds an order, for example after
     * recreation, later calls leave it unchanged.
     */
    fun initTicketOrder(ticketOrder: TicketOrder) {
        if (orderInput.value == null) {
            orderInput.value = ticketOrder
        }
    }

    fun placeOrder(ticketOrder: TicketOrder) {
        // An order without an id is ignored, so neither an analytics event nor a payment call
        // happens.
        val orderId = ticketOrder.orderId ?: return
        analyticsService.logEventIdOnly(R.string.analytics_ticket_payment)
        viewModelScope.launchLiveData(TicketingService.TicketAction.PlaceOrder, resultInput) {
            ticketingService.payForOrder(orderId, ticketOrder)
                .let { TicketPaymentResult(orderId, it) }
        }
    }

    /**
     * The app privacy-policy link always comes first, followed by one terms link per unique
     * operator.
     */
    private fun buildExternalLinks(ticketOrder: TicketOrder) =
        listOf(
            listOf(
                ExternalLinkData(
                    resourceService.formatString(R.string.privacy_policy_content_url),
                    resourceService.formatString(R.string.order_place_terms_link_app)
                )
            ),
            uniqueOperatorLinks(ticketOrder).map { (operator, link) ->
                ExternalLinkData(link, resourceService.formatString(R.string.order_place_terms_link_operator, operator))
            }
        ).flatten()

    /**
     * Keeps selected options whose operator and conditions URL are both non-blank, and takes the
     * first one per operator. For example, two selected options from operator A give a single pair
     * with the first URL. The blank checks make the non-null assertions hold.
     */
    private fun uniqueOperatorLinks(ticketOrder: TicketOrder): List<Pair<String, String>> =
        (ticketOrder.selectedOptions ?: emptyList())
            .filter { it.isSelected }
            .filter { !it.operator.isNullOrBlank() && !it.conditionsUrl.isNullOrBlank() }
            .distinctBy { it.operator }
            .map { it.operator!! to it.conditionsUrl!! }
}
