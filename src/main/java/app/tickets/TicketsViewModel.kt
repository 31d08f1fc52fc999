/*
 * Builds the ticket detail screen state for one ticket group and starts day-ticket activations. A
 * caller pushes a group id through refreshTicketGroup. That id, a timer stream and the map of
 * activation results feed a fetch that is held back while any activation is loading. Fetched
 * groups pass through TicketGroupObserver into a mediator, and groups flagged as needing an update
 * are cached offline again. The result is combined with the activation results into a
 * TicketDetailViewState of ordered items, a progress flag and an error, while ticketIdOrder keeps
 * the item order stable across rebuilds.
 */
package app.tickets

import analytics.AnalyticsService
import analytics.logAndReturnNull
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import ui.components.custom.TagData
import app.text.ScheduleFormatter
import app.items.TicketOverviewItem
import app.items.TicketTagViewModel
import app.android.util.switchMapLatest
import app.android.util.switchMapResults
import app.android.util.combineLatestPair
import app.android.util.combineLatestTriple
import app.android.util.filterByPredicate
import app.android.util.filterNotNull
import app.android.util.liveDataOf
import nl.dralara.domain.DayTicket
import nl.dralara.domain.DayTicketGroup
import nl.dralara.domain.JourneyTicket
import nl.dralara.domain.JourneyTicketGroup
import nl.dralara.domain.Result
import nl.dralara.domain.TicketGroup
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiTicketImage
import nl.dralara.services.api.model.ApiWalletItemStatus
import app.platform.ResourceService
import app.platform.TicketValidityState
import app.platform.ValidityService
import app.timer.IntervalTimerRetriever
import java.time.Clock
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class TicketsViewModel(
    private val ticketingService: TicketingService,
    private val validityService: ValidityService,
    private val resourceService: ResourceService,
    private val analyticsService: AnalyticsService,
    private val formatter: ScheduleFormatter,
    private val clock: Clock,
) : TicketTagViewModel(resourceService, formatter) {

    // In memory processing

    private var ticketIdOrder: List<String>? = null

    // Activate ticket

    private val activateTicketFlow = liveDataOf<DayTicketDetailItem?>(null)
    /**
     * Holds the activation results that switchMapResults receives along with the `it.id` key
     * selector. It starts as an empty LinkedHashMap instead of null, so activatingResultsFlow has
     * a map to read before any activation happens.
     */
    private val activatingTicketResults = liveDataOf<MutableMap<Any?, Result<Any?>>?>(LinkedHashMap())

    /**
     * filterNotNull drops the initial null in activateTicketFlow, so no activation starts until
     * activateTicket is called. The group id travels with the item because the service call needs
     * both ids.
     */
    val ticketGroupStream = activateTicketFlow.filterNotNull().switchMapResults(
        viewModelScope,
        { it.id },
        activatingTicketResults
    ) {
        ticketingService.activateTicket(it.id, it.groupId)
    }

    // Map ticket group

    private val refreshSignal = MutableLiveData<String>()
    /**
     * Acts as a second input to the fetch, so a new timer value can fetch the group again with the
     * latest id from refreshSignal, without a new refresh call.
     */
    private val refreshDebouncer = IntervalTimerRetriever().toLiveData(viewModelScope, Duration.ofSeconds(5))

    /**
     * The cast is unchecked: the map is declared with Any? keys, and String keys are only assumed
     * from the `it.id` selector. A key of another type would fail only where a value is read as a
     * String.
     */
    @Suppress("UNCHECKED_CAST")
    private val activatingResultsFlow: LiveData<Map<String, Result<*>>> =
        activatingTicketResults.map { it.orEmpty().toMap() as Map<String, Result<*>> }

    // Only fetches the group while no ticket activation is loading
    private val fetchedGroup = refreshSignal
        .combineLatestTriple(refreshDebouncer, activatingResultsFlow)
        .filterByPredicate { (_, _, res) -> res.none { it.value is Result.Loading } }
        .map { (ticketGroupId, _, _) -> ticketingService.getTicketGroup(ticketGroupId) }

    /**
     * The mediator only takes values that pass TicketGroupObserver's rules. combineTicketState
     * also reads its current value directly as a fallback group.
     */
    private val ticketGroupLiveData: LiveData<TicketGroup?> = MediatorLiveData<TicketGroup?>().also {
        // The flag is shared by reference with the observer, which clears it after the first
        // publish. Setting it to true makes the first fetched value publish even when it equals
        // the mediator's current value. For example, a null first fetch meets a null current
        // value, and null == null would otherwise block it.
        val firstUpdate = Ref.BooleanRef()
        firstUpdate.element = true
        it.addSource(fetchedGroup, TicketGroupObserver(it, firstUpdate)::invoke)
    }

    // Cached updates

    private val updatedTicketGroup: LiveData<Result<TicketGroup?>> =
        ticketGroupLiveData.switchMapLatest(viewModelScope) { possibleTicketGroup ->
            (possibleTicketGroup ?: return@switchMapLatest null).run group@{
                // A group that needs no update yields null here, so nothing is cached and no
                // service call is made.
                if (!isUpdateRequired) return@switchMapLatest null
                Log.d("92:TICKETING", "Update required for ${itemType.name} with orderId $orderId, download")

                // The group is cached offline, and the returned copy is checked again.
                ticketingService.cacheGroupOffline(this@group).also { updatedTicketGroup ->

                    if (updatedTicketGroup.isUpdateRequired) {
                        // If the cached copy still reports isUpdateRequired, this also yields
                        // null. combineTicketState then falls back to the mediator's group.
                        return@switchMapLatest null
                    }
                    Log.i("92:TICKETING", "Updated ${updatedTicketGroup.itemType.name} with orderId ${updatedTicketGroup.orderId}")
                }
            }
        }.distinctUntilChanged()

    // Display results

    private val ticketListState: LiveData<TicketDetailViewState> = updatedTicketGroup
        .combineLatestPair(activatingResultsFlow)
        .map { (group, orders) -> combineTicketState(group, orders) }
        .distinctUntilChanged()

    /**
     * The activation is tracked before the ticket is emitted. Setting a LiveData value must happen
     * on the main thread.
     */
    fun activateTicket(ticket: DayTicketDetailItem) {
        analyticsService.trackTicketActivation()
        activateTicketFlow.value = ticket
    }

    fun getTicketListState(): LiveData<TicketDetailViewState> = ticketListState

    /**
     * Emitting the id does not fetch right away: the fetch is skipped for as long as any
     * activation result is Result.Loading.
     */
    fun refreshTicketGroup(ticketGroupId: String) {
        refreshSignal.value = ticketGroupId
    }

    /**
     * Maps a ticket's wallet status to its tag. Statuses of a live ticket take their tag from
     * createTagData with the resolved validity.
     */
    private fun TicketGroup.toTicketStatus(
        ticketStatus: ApiWalletItemStatus,
        validity: TicketValidityState
    ): TicketOverviewItem {
        // The when is exhaustive over the enum, so a new status value must be given a branch here.
        val tagData = when (ticketStatus) {
            ApiWalletItemStatus.Expired -> TagData.expired(resourceService)
            ApiWalletItemStatus.RefundRequested,
            ApiWalletItemStatus.Refunded -> TagData.refunded(resourceService)
            ApiWalletItemStatus.PaymentFailed -> TagData.paymentFailed(resourceService)
            ApiWalletItemStatus.Cancelled -> TagData.cancelled(resourceService)
            ApiWalletItemStatus.Pending,
            ApiWalletItemStatus.Delivered,
            ApiWalletItemStatus.Delayed -> TagData.pending(resourceService)
            ApiWalletItemStatus.Retrieved,
            ApiWalletItemStatus.Activated,
            ApiWalletItemStatus.Valid,
            ApiWalletItemStatus.Virgin -> createTagData(this, validity, false)
            ApiWalletItemStatus.NotActivated -> TagData.notActivated(resourceService)
        }
        val realTimeTagData = createRealTimeTagData(this)
        return TicketOverviewItem(tagData, realTimeTagData)
    }

    /**
     * Builds one detail item per ticket in group order. Tickets whose type does not match the
     * group's type are left out.
     */
    private fun buildTicketItems(
        ticketGroup: TicketGroup,
        activatingTicketResults: Map<String, Result<*>>
    ): List<TicketDetailItem> {
        return mutableListOf<TicketDetailItem>().apply {
            for (ticket in ticketGroup.tickets) {
                val ticketImage: ApiTicketImage? = ticket.ticketImage
                val validity: TicketValidityState = validityService.resolveValidity(ticketGroup, ticket, false)
                val ticketOverviewItem: TicketOverviewItem = ticketGroup.toTicketStatus(ticket.status, validity)
                // The clock is read inside the loop, so each ticket's remaining times are measured
                // from its own instant.
                val now = clock.instant()
                val nowMillis = now.toEpochMilli()

                // If there is no valid timeslot, use 0 for nextValidTimeSlotRemainingTime
                val nextValidTimeSlotFrom: Long? = ticket.getNextValidTimeSlot(now)?.from?.toEpochMilli()
                // Converts to whole seconds and clamps at zero. For example, a slot starting
                // 90_500 ms from now gives 90. A slot in the past gives a negative value, which
                // becomes 0, and no slot at all also gives 0.
                val nextValidTimeSlotRemainingTime: Long =
                    maxOf(0L, TimeUnit.MILLISECONDS.toSeconds(nextValidTimeSlotFrom?.minus(nowMillis) ?: 0L))
                // Same rule for expiry: validTo 30 s ago gives 0, and a null validTo gives 0.
                val validUntilRemainingTime: Long =
                    maxOf(0L, TimeUnit.MILLISECONDS.toSeconds(ticket.validTo?.let { it.toEpochMilli() - nowMillis } ?: 0L))

                // A group and ticket of mismatched types go to logAndReturnNull; a null item is skipped
                // at the check below.
                val item: TicketDetailItem? = when {
                    // The journey countdown shows only when the ticket asks for it and its status
                    // is Valid.
                    ticketGroup is JourneyTicketGroup && ticket is JourneyTicket -> {
                        JourneyTicketDetailItem(
                            id = ticket.id,
                            screenTitle = resourceService.formatString(2132019262),
                            ticketTitle = ticket.name,
                            ticketPersonName = ticket.person?.fullName,
                            status = ticket.status,
                            itemTagData = ticketOverviewItem,
                            validity = validity,
                            frontUrl = ticketImage?.front?.url,
                            backUrl = ticketImage?.back?.url,
                            showCountdownClock = ticket.showCountdownClock && ticket.status == ApiWalletItemStatus.Valid,
                            secondsUntilValid = nextValidTimeSlotRemainingTime,
                            secondsUntilExpired = validUntilRemainingTime,
                            conditionsUrl = ticket.conditionsUrl,
                            validBeforeDeparture = ticketGroup.departure?.let { departure ->
                                ticket.validFrom?.let { validFrom ->
                                    val millisBefore = departure.toEpochMilli() - validFrom.toEpochMilli()
                                    // Only a gap strictly over one hour is formatted as hours and
                                    // minutes. For example, a departure 2 h after validFrom gives
                                    // 7200 s to formatHoursMinutes, while exactly 1 h goes to the
                                    // minutes branch as 60.
                                    if (millisBefore > TimeUnit.HOURS.toMillis(1)) {
                                        formatter.formatHoursMinutes(TimeUnit.MILLISECONDS.toSeconds(millisBefore))
                                    } else {
                                        // A 30-minute gap gives minutesBefore = 30. When the
                                        // departure or validFrom is null, the fallback below uses
                                        // a count of 15.
                                        val minutesBefore: Int = TimeUnit.MILLISECONDS.toMinutes(millisBefore).toInt()
                                        resourceService.quantityString(2131886092, minutesBefore)
                                    }
                                }
                            } ?: resourceService.quantityString(2131886092, 15)
                        )
                    }
                    // A day-ticket item carries its group id, so passing it back to activateTicket
                    // can start the service call. Its activation result is looked up by ticket id,
                    // and it is null when no activation exists.
                    ticketGroup is DayTicketGroup && ticket is DayTicket -> {
                        DayTicketDetailItem(
                            id = ticket.id,
                            ticketTitle = ticket.name,
                            ticketPersonName = ticket.person?.fullName,
                            status = ticket.status,
                            itemTagData = ticketOverviewItem,
                            validity = validity,
                            frontUrl = ticketImage?.front?.url,
                            backUrl = ticketImage?.back?.url,
                            showCountdownClock = false,
                            secondsUntilValid = nextValidTimeSlotRemainingTime,
                            secondsUntilExpired = validUntilRemainingTime,
                            conditionsUrl = ticket.conditionsUrl,
                            groupId = ticketGroup.id,
                            groupName = ticketGroup.groupName,
                            activatingTicketResult = activatingTicketResults[ticket.id],
                            activationConfirmationTagText = ticket.validityDurationMessage
                        )
                    }
                    else -> logAndReturnNull(
                        null,
                        "Invalid TicketGroup: ${TicketsViewModel::class.java.simpleName} with ticketType = ${ticket.javaClass.simpleName}"
                    )
                }
                // A null item comes from the mismatched-type branch.
                if (item != null) {
                    add(item)
                }
            }
        }
    }

    /**
     * The first call sorts by status name, title, then person name and stores that id order. Later
     * calls reuse it, so the list does not reorder when statuses change. Tickets not in it yet are
     * sorted the same way and appended.
     */
    private fun orderByTicketIds(items: List<TicketDetailItem>): List<TicketDetailItem> = ticketIdOrder.orEmpty().let { known ->
        known.mapNotNull(items.associateBy { it.id }::get) + items.filter { it.id !in known }.sortedWith(
            compareBy<TicketDetailItem>({ it.status.name }, TicketDetailItem::ticketTitle, TicketDetailItem::ticketPersonName)
        )
    }.also { ticketIdOrder = it.map(TicketDetailItem::id) }

    /**
     * Merges the cached-update result with the activation results into one screen state.
     */
    private fun combineTicketState(
        result: Result<TicketGroup?>,
        activating: Map<String, Result<*>>
    ): TicketDetailViewState {
        // When the result carries no group, for instance while loading or after an update still
        // pending, the mediator's last published group is used so the list stays filled.
        val actualTicketGroup: TicketGroup? = result.value ?: ticketGroupLiveData.value
        val items: List<TicketDetailItem> = actualTicketGroup
            ?.let { orderByTicketIds(buildTicketItems(it, activating)) }
            ?: emptyList()

        // Progress shows while loading, and also on a success whose group is null or still
        // requires an update. For example, a Success holding a group with isUpdateRequired = true
        // counts as in progress.
        val inProgress: Boolean = result is Result.Loading || (result is Result.Success && actualTicketGroup?.isUpdateRequired != false)
        // Only an Error result sets the error, and the items built from the fallback group are
        // still returned beside it.
        val error: Result.Error? = result as? Result.Error
        return TicketDetailViewState(items, inProgress, error)
    }
}
