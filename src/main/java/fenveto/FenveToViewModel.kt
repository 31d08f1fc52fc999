/*
 * Turns a TicketOrder into screen state. Each order written to _ticketOrderState is sent to the
 * ticketing service, and the response is mapped into a TicketOptionState. Observers read
 * optionStateFlow for successful states and loadingFlow for the loading flag. initTicketOrder
 * supplies the first order. After that, toggleOption and refreshOptions write to the same
 * LiveData, so every toggle or refresh makes a new service call.
 */
package fenveto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.filterSuccess
import app.android.util.switchMapLatest
import app.platform.ResourceService
import app.platform.ValidityService
import app.text.ScheduleFormatter
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.Result
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiTicketOption
import nl.dralara.services.api.model.ApiTicketOrderRemark
import nl.dralara.services.api.model.ApiTicketingOrder
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import app.ticketing.summary.CartSummary

class FenveToViewModel
constructor(
    ticketingService: TicketingService,
    private val formatter: ScheduleFormatter,
    private val resourceService: ResourceService,
    private val validityService: ValidityService,
) : ViewModel() {
    private val _ticketOrderState = MutableLiveData<TicketOrder>()

    // An order whose selectedOptions is null or empty is created; any other order is updated.
    // After the first response, toOptionState copies result.options into the order, so toggles
    // built from that order go through updateOrder.
    private val _resultFlow =
        _ticketOrderState.switchMapLatest(viewModelScope) { ticketOrder ->
            val result =
                if (ticketOrder.selectedOptions.isNullOrEmpty()) {
                    ticketingService.createOrder(ticketOrder)
                } else {
                    ticketingService.updateOrder(ticketOrder)
                }

            toOptionState(result, ticketOrder)
        }

    val optionStateFlow = _resultFlow.filterSuccess()

    // This is true only while a request's result is Result.Loading.
    val loadingFlow = _resultFlow.map { result -> result == Result.Loading }

    // Only the first call counts. Later calls, for example when the screen is rebuilt, keep the
    // current order instead of resetting it.
    fun initTicketOrder(ticketOrder: TicketOrder) {
        if (_ticketOrderState.value == null) {
            _ticketOrderState.value = ticketOrder
        }
    }

    // Writing the same order again notifies observers, so the current order is sent to the service
    // once more.
    fun refreshOptions() {
        val ticketOrder = _ticketOrderState.value
        _ticketOrderState.value = ticketOrder
    }

    // Flips isSelected on the option whose id matches and keeps the rest. For example, with a
    // selected and b not, toggling b leaves both selected. When selectedOptions is null, it
    // returns without writing anything. An id that matches nothing still writes an unchanged
    // order, which still starts a request.
    fun toggleOption(
        optionId: String,
        ticketOrder: TicketOrder,
    ) {
        val updatedOptions =
            ticketOrder.selectedOptions?.map { option ->
                if (option.id == optionId) {
                    option.copy(isSelected = !option.isSelected)
                } else {
                    option
                }
            } ?: return
        _ticketOrderState.value =
            ticketOrder.copy(selectedOptions = updatedOptions)
    }

    // The remark, when present, always comes first with the fixed id "remark". After it comes one
    // entry per API option, in API order, available or unavailable according to its disabled flag.
    private fun buildOptions(
        ticketOptions: List<ApiTicketOption>,
        remark: ApiTicketOrderRemark?,
    ): List<TicketOption> {
        val remarkOption =
            remark?.let { safeRemark ->
                TicketOption.Remark(
                    id = "remark",
                    description = safeRemark.description,
                    url = safeRemark.url,
                )
            }

        return listOfNotNull(remarkOption) +
            ticketOptions.map { option ->
                if (!option.disabled) {
                    val ticketType = option.ticketType.orEmpty()
                    val validityState = validityService.stateFor(option)
                    // showDiscount needs the price to be strictly lower: 800 against 1000 shows a
                    // discount, 1000 against 1000 does not.
                    TicketOption.AvailableTicketOption(
                        id = option.id,
                        modality = option.modality,
                        price = formatter.formatPriceInt(option.price),
                        priceBeforeDiscount = formatter.formatPriceInt(option.priceBeforeDiscount),
                        showDiscount = option.price < option.priceBeforeDiscount,
                        from = option.fromLabel,
                        to = option.toLabel,
                        description = option.description,
                        ticketType = ticketType,
                        selected = option.isSelected,
                        contentDescription = resourceService.formatString(
                            R.string.TicketSelectionAvailableOptionA11y,
                            ticketType,
                            option.modality,
                            option.fromLabel,
                            option.toLabel,
                            formatter.formatPriceInt(option.price),
                        ),
                        validitySlot = validityState.currentTimeSlot,
                        hasMultipleTimeSlots = validityState.hasMultipleTimeSlots,
                        validityDetails = validityState.details,
                    )
                } else {
                    // When the API gives no reason, the generic TicketSelectionUnavailable text is
                    // used, and it also goes into the content description.
                    val disabledReason =
                        option.disabledReason
                            ?: resourceService.formatString(R.string.TicketSelectionUnavailable)
                    TicketOption.UnavailableTicketOption(
                        id = option.id,
                        icon = option.modality.toNTIconType(),
                        from = option.fromLabel,
                        to = option.toLabel,
                        disabledReason = disabledReason,
                        contentDescription = resourceService.formatString(
                            R.string.TicketSelectionUnavailableA11y,
                            disabledReason,
                            option.modality,
                            option.fromLabel,
                            option.toLabel,
                        ),
                    )
                }
            }
    }

    // totalDiscount gets a leading "-" only when it is above zero; otherwise it is null.
    // isInfoComplete is true when at least one returned option is selected. The copied order keeps
    // the server's id, price, options, passengers and required info for the next request.
    private fun toOptionState(result: ApiTicketingOrder, ticketOrder: TicketOrder) = TicketOptionState(
        listItems = buildOptions(
            ticketOptions = result.options,
            remark = result.remark,
        ),
        ticketPriceOverviewData =
        CartSummary(
            subtotal = A11yText(
                result.price.description,
                removeParentheses(result.price.description),
            ),
            subtotalPriceBeforeDiscount = formatter.formatPriceInt(
                result.price.subtotalPriceBeforeDiscount,
            ),
            totalDiscount =
            if (result.price.totalDiscount > 0) {
                "-${formatter.formatPriceInt(result.price.totalDiscount)}"
            } else {
                null
            },
            serviceFee = formatter.formatPriceInt(result.price.serviceFee),
            totalPrice = formatter.formatPriceInt(result.price.totalPrice),
        ),
        ticketOrder = ticketOrder.copy(
            orderId = result.id,
            price = result.price,
            selectedOptions = result.options,
            personInfo = result.passengers,
            requiredInfo = result.requiredInfo,
        ),
        isInfoComplete = result.options.any { it.isSelected },
    )

    // Removes every "(" and ")", so "Subtotal (2 tickets)" becomes "Subtotal 2 tickets" for the
    // second text of the subtotal A11yText.
    private fun removeParentheses(result: String) = result.replace("[()]".toRegex(), "")
}
