/*
 * Builds the state of the ticket amount screen by pairing the loaded journey with the selected
 * ticket count. setJourneyId starts the journey load, setAmount updates the count kept in saved
 * state, and state maps each latest pair into a Result of TicketAmountViewState.
 */
package ticketamount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.capitalizeFirst
import app.android.util.combineLatestPair
import app.android.util.switchMapSuspend
import app.journey.JourneyCache
import app.text.ScheduleFormatter
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.ui.features.ticketing.domain.TicketOrder

internal class TicketAmountViewModel(
    savedState: SavedStateHandle,
    private val formatter: ScheduleFormatter,
    private val journeysService: JourneyCache,
) : ViewModel() {
    private val journeyIdFlow = MutableLiveData<String>()
    /**
     * Loads the journey again whenever a new id is set. Nothing is fetched until setJourneyId is
     * called, and a null from getJourney fails the !! check.
     */
    private val journeyFlow = journeyIdFlow.switchMapSuspend(viewModelScope) { journeysService.getJourney(it!!)!! }
    /**
     * Stored under the TICKETING_AMOUNT key with a default of 1, so the count survives saved-state
     * restoration.
     */
    private val amountFlow = savedState.getLiveData("TICKETING_AMOUNT", 1)

    fun setAmount(amount: Int) {
        amountFlow.value = amount
    }

    fun setJourneyId(journeyId: String) {
        journeyIdFlow.value = journeyId
    }

    val state = combineLatestPair(journeyFlow, amountFlow).map { toResult(it) }

    /**
     * Error, Loading and Empty results pass through unchanged. For Success, any exception thrown
     * while building the order or formatting the departure time, including a null amount, becomes
     * Result.Error.
     */
    private fun toResult(input: Pair<Result<ApiJourney>, Int?>): Result<TicketAmountViewState> {
        val amount = input.second
        return when (val result = input.first) {
            is Result.Error, is Result.Loading, is Result.Empty -> result
            is Result.Success -> {
                try {
                    val journey = result.value
                    val ticketOrder = TicketOrder(journey.id, amount = amount!!)
                    val from = journey.departureFullName
                    val to = journey.arrivalFullName
                    val isCancelled = result.value.status == ApiJourneyStatus.Cancelled
                    val journeyDateTime = formatter.formatDateTime(result.value.departure.actual).capitalizeFirst()
                    Result.Success(TicketAmountViewState(ticketOrder, from, to, isCancelled, journeyDateTime, amount, journey))
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }
        }
    }
}
