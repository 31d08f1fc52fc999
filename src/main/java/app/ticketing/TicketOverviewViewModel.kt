/*
 * Builds the ticket overview screen state from two group sources: a five-second poll and manual
 * refresh loads. The poll passes on only changed or update-needing groups, and caches those
 * offline when connected. Both sources are merged and combined with connectivity and a tab
 * trigger. Each result is then split into valid and expired tabs with rows, empty messages, ticket
 * counts and a payment-failed notice. Payment-failed order IDs live in payment preferences;
 * marking them handled and then firing the tab trigger reruns the mapping so the notice goes away.
 * The banner state derives from successful view states and prefers the offline message.
 */
package app.ticketing

import analytics.logAndReturnNull
import analytics.RemoteConfigService
import app.android.util.debounce
import app.android.util.mapAsync
import app.android.util.mergeAll
import app.android.util.combineLatestTriple
import app.android.util.filterSuccess
import app.items.TicketOverviewItem
import app.items.TicketTagViewModel
import app.journey.NetworkMonitor
import app.platform.ResourceService
import app.platform.TicketValidityState
import app.platform.ValidityService
import app.preferences.PaymentPreferences
import app.text.ScheduleFormatter
import app.timer.IntervalTimerRetriever
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import java.time.Duration
import nl.dralara.R
import nl.dralara.domain.DayTicket
import nl.dralara.domain.DayTicketGroup
import nl.dralara.domain.JourneyTicket
import nl.dralara.domain.JourneyTicketGroup
import nl.dralara.domain.Result
import nl.dralara.domain.TicketGroup
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiWalletGroupState
import nl.dralara.services.api.model.ApiWalletItemStatus
import nl.dralara.services.api.model.toNTIconType
import ui.components.custom.TagData
import ui.components.nativecomposable.ActionButtonKind
import ui.components.nativecomposable.NTSnackbarVisuals

class TicketOverviewViewModel(
    private val ticketingService: TicketingService,
    private val ticketingPrefs: PaymentPreferences,
    private val validityService: ValidityService,
    private val resourceService: ResourceService,
    private val remoteConfigService: RemoteConfigService,
    formatter: ScheduleFormatter,
    intervalTimerRetriever: IntervalTimerRetriever,
    connectivityService: NetworkMonitor,
) : TicketTagViewModel(resourceService, formatter) {

    /**
     * Has no initial value, so the manual load path emits nothing until refresh() is called.
     */
    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * Starts with a value, unlike refreshTrigger, so the combined result stream has a tab value
     * from the start.
     */
    private val tabChangeTrigger = MutableLiveData(Unit)
    /**
     * The timer is tied to viewModelScope and built with a five-second interval, so polling stops
     * when the view model is cleared.
     */
    private val intervalTimer = intervalTimerRetriever.toLiveData(viewModelScope, Duration.ofSeconds(5))

    /**
     * Assigned in init because it is built from the mediator set up there.
     */
    private val groupsLiveData: LiveData<Result<List<TicketGroup>>>

    init {
        // Every timer value triggers a fresh getAllTicketGroups call.
        val fetchedGroups: LiveData<List<TicketGroup>> = intervalTimer.map { fetchTickets(it) }
        val groupsMediator = MediatorLiveData<List<TicketGroup>>()
        // Captured by the observer below and cleared once the first list has been forwarded.
        var isFirst = true
        // Only forward the first value, changed values, or values that still need an update
        groupsMediator.addSource(fetchedGroups, Observer { groups ->
            val existingGroups = groupsMediator.value
            // Equal lists are normally dropped, but a list is still forwarded if any group has
            // isUpdateRequired, so such groups keep getting another caching attempt on later
            // ticks.
            if (isFirst || existingGroups == null || existingGroups != groups || groups.any { it.isUpdateRequired }) {
                isFirst = false
                groupsMediator.value = groups
            }
        })
        // When offline the groups pass through unchanged; when online each update-needing group is
        // replaced by whatever cacheGroupOffline returns, and equal results are then dropped.
        groupsLiveData = groupsMediator
            .mapAsync(viewModelScope) { groups ->
                if (!connectivityService.isConnected()) groups
                else groups.map { group ->
                    if (group.isUpdateRequired) ticketingService.cacheGroupOffline(group) else group
                }
            }
            .distinctUntilChanged()
    }

    private val refreshedGroups = refreshTrigger
        .mapAsync(viewModelScope) {
            // The current connectivity is passed along, so each manual load reflects whether the
            // device is online at that moment.
            ticketingService.loadTicketGroups(connectivityService.isConnected())
        }
        .debounce(100L)
        .distinctUntilChanged()

    /**
     * Polled and manually loaded groups feed one stream. It is worked out again on tab changes
     * too, so paymentFailed is recomputed after onTabChanged updates the handled order IDs in prefs.
     */
    val resultState: LiveData<Result<TicketOverviewViewState>> =
        refreshedGroups.mergeAll(groupsLiveData)
            .combineLatestTriple(connectivityService.online, tabChangeTrigger)
            .map { (result, isNetworkAvailable, _) -> mapGroupsToResult(result, isNetworkAvailable) }
            .distinctUntilChanged()

    /**
     * Built only from successful states, so loading, empty and error results never change the
     * banner.
     */
    val bannerState: LiveData<NTSnackbarVisuals?> =
        resultState
            .filterSuccess()
            .map { viewState -> toBannerState(viewState) }
            .distinctUntilChanged()

    /**
     * Opening the Expired tab counts as seeing the payment failure. The IDs must be stored in
     * prefs before the trigger fires, or the recomputed state would still report them as
     * unhandled.
     */
    fun onTabChanged(type: TicketStatus, viewState: TicketOverviewViewState) {
        if (type == TicketStatus.Expired) markPaymentFailedHandled(viewState)
        tabChangeTrigger.value = Unit
    }

    fun refresh() {
        refreshTrigger.value = Unit
    }

    /**
     * The timer value is accepted but does not affect the call.
     */
    private fun fetchTickets(interval: Int) = ticketingService.getAllTicketGroups()

    private fun buildHeader(
        group: TicketGroup,
        groupStatus: ApiWalletGroupState,
        validityState: TicketValidityState,
        activatedCount: Int,
        totalCount: Int,
    ): TicketOverviewItem {
        // Ready groups get a validity-based tag from createTagData; all other states map to fixed
        // tags. For example, PartiallyActivated with 2 of 5 tickets activated gets a tag built
        // from 2 and 5.
        val tagData = when (groupStatus) {
            ApiWalletGroupState.Expired -> TagData.expired(resourceService)
            ApiWalletGroupState.Refunded -> TagData.refunded(resourceService)
            ApiWalletGroupState.Cancelled -> TagData.cancelled(resourceService)
            ApiWalletGroupState.PaymentFailed -> TagData.paymentFailed(resourceService)
            ApiWalletGroupState.Pending -> TagData.pending(resourceService, isGroup = true, count = totalCount)
            ApiWalletGroupState.NotActivated -> TagData.notActivated(resourceService)
            ApiWalletGroupState.PartiallyActivated -> TagData.partiallyActivated(resourceService, activatedCount, totalCount)
            ApiWalletGroupState.Ready -> createTagData(group, validityState)
        }
        // The real-time tag data is built from the group alone, independent of its state.
        return TicketOverviewItem(tagData, createRealTimeTagData(group))
    }

    /**
     * Returns null whenever the tab has items. When there are none and the device is offline, the
     * offline text is used for either tab.
     */
    private fun getEmptyMessage(tabType: TicketStatus, isNetworkAvailable: Boolean, isEmpty: Boolean): String? =
        when {
            !isNetworkAvailable && isEmpty ->
                resourceService.formatString(R.string.ticket_overview_offline_empty)
            isEmpty -> when (tabType) {
                TicketStatus.Valid -> {
                    // With CalriVik selling disabled, the valid-tab empty text switches to the
                    // variant without selling.
                    val sellingAvailable = remoteConfigService.isCalriVikEnabled()
                    val resId = if (sellingAvailable) R.string.ticket_overview_tab_valid_empty
                    else R.string.ticket_overview_tab_valid_empty_no_selling
                    resourceService.formatString(resId)
                }
                // The expired empty state joins two strings with a newline into one message.
                TicketStatus.Expired ->
                    resourceService.formatString(R.string.ticket_overview_tab_expired_empty) +
                        "\n" +
                        resourceService.formatString(R.string.ticket_overview_tab_expired_empty_supplementary)
            }
            else -> null
        }

    /**
     * Loading, Empty and Error results pass through unchanged; only Success is turned into a view
     * state.
     */
    private fun mapGroupsToResult(result: Result<*>, isNetworkAvailable: Boolean): Result<TicketOverviewViewState> =
        when (result) {
            is Result.Empty -> result
            is Result.Error -> result
            is Result.Loading -> result
            is Result.Success<*> -> {
                val groups = result.value as List<TicketGroup>
                // The first list holds groups for which shouldBeShownInExpiredTab is true, so
                // destructuring puts them in expiredGroups.
                val (expiredGroups, validGroups) = groups.partition { it.shouldBeShownInExpiredTab() }

                // Groups without tickets or with a mismatched group and ticket type map to null
                // and are left out of the rows.
                val validItems = validGroups.mapNotNull { toListItem(it, TicketStatus.Valid) }
                val expiredItems = expiredGroups.mapNotNull { toListItem(it, TicketStatus.Expired) }

                // Empty messages follow the row lists, not the group lists, so a tab whose groups
                // all became null still gets its empty text.
                val validMessage = getEmptyMessage(TicketStatus.Valid, isNetworkAvailable, validItems.isEmpty())
                val expiredMessage = getEmptyMessage(TicketStatus.Expired, isNetworkAvailable, expiredItems.isEmpty())

                // Only PaymentFailed groups in the expired list are considered, and toSet
                // collapses repeated order IDs.
                val paymentFailedOrderIds = expiredGroups
                    .filter { it.state == ApiWalletGroupState.PaymentFailed }
                    .map { it.orderId }
                    .toSet()
                // For example, failed orders {A, B} with A already handled leave {B}, so the
                // notice is shown for B. An empty result gives a null paymentFailed and no payment
                // banner.
                val unhandledIds = ticketingPrefs.filterUnhandledOrderIds(paymentFailedOrderIds)

                // The CalriVik button on the valid tab needs both remote config and a network
                // connection. Ticket counts come from all partitioned groups, including any
                // dropped as rows.
                Result.Success(
                    TicketOverviewViewState(
                        validTickets = TicketOverviewTab(validItems, validMessage, remoteConfigService.isCalriVikEnabled() && isNetworkAvailable),
                        expiredTickets = TicketOverviewTab(expiredItems, expiredMessage),
                        numberOfValidTickets = validGroups.sumOf { it.tickets.size },
                        numberOfExpiredTickets = expiredGroups.sumOf { it.tickets.size },
                        paymentFailed = if (unhandledIds.isNotEmpty())
                            PaymentFailedData(R.string.ticket_overview_banner_message_payment_failed, unhandledIds)
                        else null,
                        offlineMessageRes = if (!isNetworkAvailable) R.string.ticket_overview_banner_message_offline else null
                    )
                )
            }
        }

    /**
     * The first ticket decides both the validity and which row type is built, so a group with no
     * tickets yields null.
     */
    private fun toListItem(group: TicketGroup, tabType: TicketStatus): TicketListItem? {
        val ticket = group.tickets.firstOrNull() ?: return null
        val validityState = validityService.resolveValidity(group, ticket, true)
        val ticketCount = group.tickets.size
        val activatedCount = group.tickets.count { it.status == ApiWalletItemStatus.Activated }
        val header = buildHeader(group, group.state, validityState, activatedCount, ticketCount)
        // Groups without item summaries fall back to a pluralized ticket count, for example one
        // line saying three tickets for a three-ticket group.
        val itemNames = group.itemSummaries.ifEmpty {
            listOf(resourceService.quantityStringFormatted(R.plurals.tickets_amount, ticketCount, ticketCount))
        }
        // Builds up to two secondary lines. An expired-ticket count appears only outside the
        // Expired tab and only when the group itself is not Expired. A count of refund-requested
        // or refunded tickets appears unless the group is Refunded. Zero counts give null, which
        // listOfNotNull drops.
        val statusItems = listOfNotNull(
            if (tabType != TicketStatus.Expired && group.state != ApiWalletGroupState.Expired) {
                val count = group.tickets.count { it.status == ApiWalletItemStatus.Expired }
                if (count > 0) resourceService.quantityString(R.plurals.ticket_tag_item_expired, count) else null
            } else null,
            if (group.state != ApiWalletGroupState.Refunded) {
                val count = group.tickets.count {
                    it.status == ApiWalletItemStatus.RefundRequested || it.status == ApiWalletItemStatus.Refunded
                }
                if (count > 0) resourceService.quantityString(R.plurals.ticket_tag_item_refunded, count) else null
            } else null
        )
        return when {
            // The group and its first ticket must both be journey types, or both day types; any
            // other pairing falls to the logged null branch.
            group is JourneyTicketGroup && ticket is JourneyTicket -> {
                val modality = group.modality?.toNTIconType()
                // Slot details are kept only when there are several time slots, the group is
                // Ready, and the header tag's third line equals the ready string.
                val details = if (validityState.hasMultipleTimeSlots
                    && group.state == ApiWalletGroupState.Ready
                    && header.tagData.thirdLine == resourceService.formatString(R.string.ticket_tag_ready)) {
                    validityState.details
                } else null
                // The modality icon is passed as period and is also used, when present, for its
                // spoken description in the accessibility text.
                PeriodTicketOverviewItem(
                    id = group.id,
                    primaryTexts = itemNames,
                    secondaryTexts = statusItems,
                    header = header,
                    isPending = group.isPending,
                    isPaymentFailed = group.isPaymentFailed,
                    validityDetails = details,
                    contentDescription = resourceService.formatString(
                        R.string.ticket_overview_talkback_period_group,
                        ticket.name.orEmpty(),
                        modality?.contentDescriptionRes?.let { resourceService.formatString(it) }.orEmpty(),
                        group.fromLabel,
                        group.toLabel,
                        resourceService.quantityString(R.plurals.arg_tickets, ticketCount)
                    ),
                    period = modality,
                    fromLabel = group.fromLabel,
                    toLabel = group.toLabel,
                    description = group.description
                )
            }
            group is DayTicketGroup && ticket is DayTicket -> DayTicketOverviewItem(
                id = group.id,
                primaryTexts = itemNames,
                secondaryTexts = statusItems,
                header = header,
                isPending = group.isPending,
                isPaymentFailed = group.isPaymentFailed,
                validityDetails = null,
                contentDescription = "",
                title = group.groupName,
                icons = group.icons.toNTIconType()
            )
            else -> logAndReturnNull(null, "Invalid TicketGroup: ${group::class.java.simpleName} with ticketType = ${ticket::class.java.simpleName}")
        }
    }

    /**
     * Does nothing when the view state has no payment-failed data.
     */
    private fun markPaymentFailedHandled(viewState: TicketOverviewViewState) {
        viewState.paymentFailed?.orderIds?.forEach { orderId ->
            ticketingPrefs.addOrderIdWithPaymentFailedStateHandled(orderId)
        }
    }

    /**
     * The offline banner wins; a payment-failed banner appears only while online.
     */
    private fun toBannerState(viewState: TicketOverviewViewState): NTSnackbarVisuals? = when {
        viewState.offlineMessageRes != null -> NTSnackbarVisuals(
            message = resourceService.formatString(viewState.offlineMessageRes),
            type = ActionButtonKind.Neutral,
        )
        // The payment banner stays until dismissed. Its action captures the view state it was
        // built from, so dismissing marks exactly those order IDs as handled.
        viewState.paymentFailed != null -> NTSnackbarVisuals(
            message = resourceService.formatString(viewState.paymentFailed.messageRes),
            withDismissAction = true,
            duration = SnackbarDuration.Indefinite,
            type = ActionButtonKind.Negative,
            actionOnClick = { onBannerDismissed(viewState) }
        )
        else -> null
    }

    /**
     * Same order as onTabChanged: the IDs are stored first, then the trigger reruns the mapping.
     * filterUnhandledOrderIds then returns nothing, paymentFailed becomes null, and the banner
     * clears.
     */
    private fun onBannerDismissed(viewState: TicketOverviewViewState) {
        markPaymentFailedHandled(viewState)
        tabChangeTrigger.value = Unit
    }

}
