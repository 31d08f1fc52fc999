/*
 * Turns journey price arguments into the state shown on a price screen. Each value passed to
 * submitArgs is stored in argsTrigger, and viewState switch-maps it through
 * requestPriceInformation inside viewModelScope. That call fetches the price response by
 * priceInformationId and maps it into sections, an optional e-ticket button and a list of link
 * buttons. viewState is driven only by values set through submitArgs.
 */
package app.journey.price

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.switchMapSuspend
import app.journey.JourneyApiRepository
import app.platform.ResourceService
import app.text.ScheduleFormatter
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiPriceInformation
import nl.dralara.services.api.model.ApiPriceInformationResponse
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import ui.components.nativecomposable.IconType

class JourneyPriceViewModel(
    private val resourceService: ResourceService,
    private val priceInformationService: JourneyApiRepository,
    private val formatter: ScheduleFormatter,
) : ViewModel() {
    /**
     * Holds the latest arguments; every value set here starts a new request for viewState.
     */
    private val argsTrigger = MutableLiveData<JourneyPriceArgs>()

    /**
     * Built with switchMapSuspend from argsTrigger, with the request running in viewModelScope,
     * and exposed as a Result.
     */
    val viewState: LiveData<Result<JourneyPriceViewState>> =
        argsTrigger.switchMapSuspend(viewModelScope) { requestPriceInformation(it) }

    /**
     * Returns null when journeyId is null, so the view state has no e-ticket button; otherwise
     * availability and the FAQ url are copied from args.
     */
    private fun buildETicket(args: JourneyPriceArgs): PriceButtonETicket? {
        val id = args.journeyId ?: return null
        return PriceButtonETicket(
            journeyId = id,
            ticketsAvailable = args.ticketsAvailable,
            ticketsUnavailableFaqUrl = args.ticketsUnavailableFaqUrl,
        )
    }

    /**
     * Buttons keep a fixed order: check balance, order balance, then a dial button, each only when
     * its source is non-null. For example, with only orderSaldo and title set, the list is the
     * order-balance link followed by the phone button.
     */
    private fun buildPriceLinkButtons(data: ApiPriceInformationResponse): List<PriceLinkButton> {
        val buttons = buildList {
            data.checkSaldo?.let {
                add(
                    PriceLinkButton(
                        title = it.description,
                        url = it.url,
                        iconType = IconType.ActionUrl,
                    ),
                )
            }
            data.orderSaldo?.let {
                add(
                    PriceLinkButton(
                        title = it.description,
                        url = it.url,
                        iconType = IconType.ActionUrl,
                    ),
                )
            }
            // A non-null title only enables the phone button; its text and number come from string
            // resources, not from the title.
            data.title?.let {
                add(
                    PriceLinkButton(
                        title = resourceService.formatString(R.string.price_more_detail_title),
                        subHeader = resourceService.formatString(R.string.price_more_detail_subtitle),
                        url = "tel:" + resourceService.formatString(R.string.price_more_detail_phonenumber),
                        iconType = IconType.Phone,
                        intentType = Intent.ACTION_DIAL,
                    ),
                )
            }
        }

        return buttons
    }

    private fun mapToViewState(
        data: ApiPriceInformationResponse,
        args: JourneyPriceArgs,
    ): JourneyPriceViewState {
        return JourneyPriceViewState(
            title = data.title.orEmpty(),
            description = data.description,
            totalPrice = formatter.formatPriceInt(data.totalPrice.takeIf { it != 0 }),
            priceSection = data.priceInformation?.mapPriceSections().orEmpty(),
            buttonETicket = buildETicket(args),
            priceLinkButtons = buildPriceLinkButtons(data),
        )
    }

    /**
     * Makes one section per entry in the same order, titled by directionLabel, with each item
     * price formatted by formatPriceInt.
     */
    private fun List<ApiPriceInformation>.mapPriceSections(): List<PriceSection> {
        return map {
            PriceSection(
                title = it.directionLabel,
                items = it.items.map { item ->
                    PriceSectionItem(
                        description = item.description,
                        price = formatter.formatPriceInt(item.price),
                    )
                },
            )
        }
    }

    /**
     * Exceptions from getJourney are not caught here and go back to the caller.
     */
    private suspend fun requestPriceInformation(args: JourneyPriceArgs): JourneyPriceViewState {
        val priceInformationId = args.priceInformationId
        val data = priceInformationService.getJourney(priceInformationId)
        return mapToViewState(data, args)
    }

    /**
     * LiveData setValue must run on the main thread.
     */
    fun submitArgs(args: JourneyPriceArgs) {
        argsTrigger.value = args
    }
}
