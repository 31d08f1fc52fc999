/*
 * Keeps a disk cache of wallet ticket groups in step with the wallet backend and returns those
 * groups with ticket statuses recomputed against the injected clock. Wallet responses are mapped
 * into journey or day ticket groups and written to the cache. Every public read from the cache
 * passes through refreshTicketStatuses first. Activating a ticket patches the cached day group,
 * while order creation, update and payment are forwarded to the ticket API. A payment that still
 * needs paying records the group id in payment preferences.
 */
package nl.dralara.services

import app.api.TicketService
import app.api.WalletService
import cache.TicketGroupCache
import app.text.AppError
import app.text.TypedError
import app.journey.JourneyCache
import analytics.logAndReturn
import analytics.logException
import app.preferences.PaymentPreferences
import app.platform.ResourceService
import java.time.Clock
import java.time.Instant
import nl.dralara.domain.ActionType
import nl.dralara.domain.ActionTypeLoading
import nl.dralara.domain.ActivateTicketResponse
import nl.dralara.domain.DayTicket
import nl.dralara.domain.DayTicketGroup
import nl.dralara.domain.JourneyTicket
import nl.dralara.domain.JourneyTicketGroup
import nl.dralara.domain.Ticket
import nl.dralara.domain.TicketGroup
import nl.dralara.services.api.model.ApiTicketCreateOrderRequest
import nl.dralara.services.api.model.ApiTicketInfoPreferences
import nl.dralara.services.api.model.ApiTicketPaymentRequest
import nl.dralara.services.api.model.ApiTicketPaymentResponse
import nl.dralara.services.api.model.ApiTicketUpdateOrderRequest
import nl.dralara.services.api.model.ApiWalletGroupState
import nl.dralara.services.api.model.ApiWalletGroupType
import nl.dralara.services.api.model.ApiWalletGroupsResponse
import nl.dralara.services.api.model.ApiWalletItem
import nl.dralara.services.api.model.ApiWalletItemStatus
import nl.dralara.ui.features.ticketing.domain.TicketOrder

/**
 * Every status recomputation takes its `now` from the injected clock rather than the system
 * default.
 */
class TicketingService(
    private val ticketingApiService: TicketService,
    private val ticketGroupDiskCache: TicketGroupCache,
    private val journeysService: JourneyCache,
    private val resourceService: ResourceService,
    private val ticketingPrefs: PaymentPreferences,
    private val walletApiService: WalletService,
    private val clock: Clock,
) {
    /**
     * Each constant supplies the success message id and loading kind required by ActionType; both
     * order actions share the reservation loading kind and the same error id.
     */
    enum class TicketAction : ActionType {
        PlaceOrder {
            override val successMessage = 2132019188
            private val errorMessage = 2132019187
            override val loadingMessage = ActionTypeLoading.Reservation
        },
        PlaceOrderNoPayment {
            override val successMessage = 2132019189
            private val errorMessage = 2132019187
            override val loadingMessage = ActionTypeLoading.Reservation
        },
        DownloadTicket {
            override val successMessage = 2132019177
            private val errorMessage = 2132019176
            override val loadingMessage = ActionTypeLoading.Download
        }
    }

    /**
     * replaceAll runs first with the freshly mapped groups, then each group is refreshed and put
     * again, so the cache ends up holding the recomputed statuses. All groups in one call are
     * judged against the same instant.
     */
    private suspend fun fetchAndCacheTicketGroups(): List<TicketGroup> {
        val response = walletApiService.getWalletGroups()
        val ticketGroups = mapWalletGroups(response)
        ticketGroupDiskCache.replaceAll(ticketGroups)
        val now = Instant.now(clock)
        return ticketGroups.map { group ->
            refreshTicketStatuses(group, now).also(ticketGroupDiskCache::put)
        }
    }

    private fun getCachedTicketGroups(): List<TicketGroup> {
        return ticketGroupDiskCache.getAll()
    }

    /**
     * Scans the full cached list on every call; a missing id is logged and returned as null
     * instead of throwing.
     */
    private fun findCachedTicketGroup(groupId: String): TicketGroup? {
        val group = getCachedTicketGroups().find { it.id == groupId }
        if (group == null) {
            logException("Could not find stored ticket with ID: $groupId")
        }
        return group
    }

    /**
     * A group counts as expired when none of its tickets is non-expired, which includes a group
     * with no tickets, since any() on an empty list is false. For example, tickets [Expired,
     * Expired] give Expired, while one non-expired ticket keeps the group's own state.
     */
    private fun resolveGroupState(
        group: TicketGroup,
        tickets: List<Ticket>,
    ): ApiWalletGroupState {
        val hasActiveTicket = tickets.any { it.status != ApiWalletItemStatus.Expired }
        return if (hasActiveTicket) {
            group.state
        } else {
            ApiWalletGroupState.Expired
        }
    }

    /**
     * Requires journeyData on every journey-type group, because the !! below throws and ends the
     * whole mapping otherwise.
     */
    private fun mapWalletGroups(response: ApiWalletGroupsResponse): List<TicketGroup> {
        return response.groups.mapNotNull { group ->
            val itemSummaries = group.itemSummaries.orEmpty()
            when (group.type) {
                ApiWalletGroupType.JourneyTicketGroup -> {
                    val journeyData = group.journeyData!!
                    JourneyTicketGroup(
                        id = group.id,
                        orderId = group.orderId,
                        tickets = group.items.map { it.toJourneyTicket() },
                        itemSummaries = itemSummaries,
                        state = group.state,
                        modality = journeyData.modality,
                        fromLabel = journeyData.fromLabel,
                        toLabel = journeyData.toLabel,
                        description = journeyData.description,
                        operator = journeyData.operator,
                        departure = journeyData.departure,
                        arrival = journeyData.arrival,
                        realTimeInfo = journeyData.realTimeInfo,
                    )
                }
                ApiWalletGroupType.DayTicketGroup -> {
                    DayTicketGroup(
                        id = group.id,
                        orderId = group.orderId,
                        tickets = group.items.map { it.toDayTicket() },
                        itemSummaries = itemSummaries,
                        state = group.state,
                        groupName = group.name,
                        icons = group.icons.orEmpty().toSet(),
                    )
                }
                // This branch yields null through logAndReturn, so mapNotNull leaves groups of
                // unknown type out of the result.
                ApiWalletGroupType.Unknown -> logAndReturn(null, "Unknown ApiWalletGroupType for groupId: ${group.id}")
            }
        }
    }

    /**
     * Only one pending id is kept; a later payment overwrites the earlier one.
     */
    private fun setPendingPaymentGroup(groupId: String) {
        ticketingPrefs.orderIdInPayment = groupId
    }

    /**
     * Does nothing beyond the lookup's log when the group is not cached or is not a day group. The
     * stored group is not refreshed here; its statuses are recomputed on the next read.
     */
    private fun applyActivatedTicket(
        ticket: DayTicket,
        groupId: String,
    ) {
        (findCachedTicketGroup(groupId) as? DayTicketGroup)
            ?.updateWithActivatedTicket(ticket)
            ?.also(ticketGroupDiskCache::put)
    }

    /**
     * Null validity slots are dropped, and each image is converted only when present; only day
     * tickets carry the duration message.
     */
    private fun ApiWalletItem.toDayTicket(): DayTicket =
        DayTicket(
            id = id,
            name = productInfo.name,
            status = status,
            person = productInfo.person?.toTicketPerson(),
            validityWindow = validityWindow,
            validitySlots = validitySlots.filterNotNull(),
            virginTicket = imageMediaVirgin?.toApiTicketImage(),
            validTicket = imageMediaValid?.toApiTicketImage(),
            expiredTicket = imageMediaExpired?.toApiTicketImage(),
            conditionsUrl = productInfo.conditionsUrl,
            validTo = validTo,
            validFrom = validFrom,
            validityDurationMessage = validityDurationMessage,
        )

    /**
     * Mirrors toDayTicket, except that journey tickets carry the countdown-clock flag instead of a
     * duration message.
     */
    private fun ApiWalletItem.toJourneyTicket(): JourneyTicket =
        JourneyTicket(
            id = id,
            name = productInfo.name,
            status = status,
            person = productInfo.person?.toTicketPerson(),
            validityWindow = validityWindow,
            validitySlots = validitySlots.filterNotNull(),
            virginTicket = imageMediaVirgin?.toApiTicketImage(),
            validTicket = imageMediaValid?.toApiTicketImage(),
            expiredTicket = imageMediaExpired?.toApiTicketImage(),
            conditionsUrl = productInfo.conditionsUrl,
            validTo = validTo,
            validFrom = validFrom,
            showCountdownClock = showCountdownClock,
        )

    /**
     * As an expression, the when must be exhaustive, so these two branches cover every TicketGroup
     * subtype. Callers that pass no `now` get the clock's current instant.
     */
    private fun refreshTicketStatuses(
        group: TicketGroup,
        now: Instant = Instant.now(clock),
    ): TicketGroup {
        return when (group) {
            is JourneyTicketGroup -> {
                val updatedTickets =
                    group.tickets.map { ticket ->
                        val updatedStatus = ticket.getUpdatedStatus(now)
                        // A journey ticket lying between its time slots changes status quietly:
                        // `isUpdateRequired` stays false even though the status differs.
                        ticket.copy(status = updatedStatus, isUpdateRequired = updatedStatus != ticket.status && !ticket.isBetweenTimeSlots(now))
                    }
                // The state is derived from the recomputed tickets, so a group turns Expired on
                // read as soon as every ticket's new status is Expired.
                group.copy(tickets = updatedTickets, state = resolveGroupState(group, updatedTickets))
            }
            is DayTicketGroup -> {
                val updatedTickets =
                    group.tickets.map { ticket ->
                        val updatedStatus = ticket.getUpdatedStatus(now)
                        // Day tickets are flagged whenever the recomputed status differs from the
                        // stored one, with no exception for gaps between slots.
                        ticket.copy(status = updatedStatus, isUpdateRequired = updatedStatus != ticket.status)
                    }
                group.copy(tickets = updatedTickets, state = resolveGroupState(group, updatedTickets))
            }
        }
    }

    /**
     * Serves both as a thrown Exception and as an AppError. By default it wraps the same message
     * in an anonymous TypedError and is not retriable.
     */
    class ActivationFailureException(
        message: String,
        override val type: TypedError =
            object : TypedError() {
                override val message: String = message
            },
        override val isRetriable: Boolean = false,
    ) : Exception(message),
        AppError

    /**
     * Unlike a full fetch, this only puts the groups of one order and leaves other cached groups
     * untouched. The groups are stored with the statuses from the response, not recomputed ones.
     */
    suspend fun syncWalletGroups(orderId: String) {
        val response = walletApiService.getWalletGroupsByOrder(orderId)
        mapWalletGroups(response).forEach(ticketGroupDiskCache::put)
    }

    /**
     * Relies on the synced response containing a group with the same id. Otherwise checkNotNull
     * throws IllegalStateException with the message below.
     */
    suspend fun cacheGroupOffline(group: TicketGroup): TicketGroup {
        syncWalletGroups(group.orderId)
        return checkNotNull(getTicketGroup(group.id)) { "Offline tickets should always be available just after caching it" }
    }

    suspend fun fetchWalletGroups() = walletApiService.getWalletTotal()

    /**
     * A returned wallet item always counts as success and is mapped as a day ticket, even if the
     * group is a journey group. In that case applyActivatedTicket leaves the cache as it is.
     */
    suspend fun activateTicket(
        walletItemId: String,
        groupId: String,
    ): ActivateTicketResponse {
        val response = walletApiService.activateWalletItem(walletItemId)
        val activateTicketResponse =
            ActivateTicketResponse(
                ticket = response.walletItem?.toDayTicket(),
                failureReason = response.activationFailureReason,
            )
        activateTicketResponse.ticket?.let { ticket ->
            applyActivatedTicket(ticket, groupId)
            return activateTicketResponse
        } ?: run {
            // Uses the failure reason's enum name when the response has one, otherwise a fixed
            // resource string, and inserts it into the second error line.
            val failureCodeStr = activateTicketResponse.failureReason?.name ?: resourceService.formatString(2132018072)
            val errorMsg = resourceService.formatString(2132019252) + "\n" + resourceService.formatString(2132019253, failureCodeStr)
            throw ActivationFailureException(errorMsg)
        }
    }

    /**
     * Recomputes statuses on every read but does not write them back, so the cached copy keeps its
     * old statuses.
     */
    fun getTicketGroup(groupId: String): TicketGroup? = findCachedTicketGroup(groupId)?.let(::refreshTicketStatuses)

    fun getAllTicketGroups(): List<TicketGroup> = getCachedTicketGroups().map(::refreshTicketStatuses)

    /**
     * With refresh set, this hits the network and rewrites the cache; without it, only cached data
     * is read and no request is made.
     */
    suspend fun loadTicketGroups(refresh: Boolean): List<TicketGroup> =
        if (refresh) {
            fetchAndCacheTicketGroups()
        } else {
            getAllTicketGroups()
        }

    suspend fun fetchGroupDetails(groupId: String) = ticketingApiService.getOrderStatus(groupId)

    /**
     * The journey must already be in the journey cache, because the !! throws when getJourney
     * finds nothing.
     */
    suspend fun createOrder(order: TicketOrder) =
        ticketingApiService.createTicketOrder(
            ApiTicketCreateOrderRequest(
                ApiTicketInfoPreferences(numberOfPassengers = order.amount),
                journeysService.getJourney(order.journeyId)!!,
            ),
        )

    /**
     * Throws IllegalArgumentException before any request when orderId is null; missing selected
     * options are sent as an empty list.
     */
    suspend fun updateOrder(order: TicketOrder) =
        ticketingApiService.updateTicketOrder(
            ApiTicketUpdateOrderRequest(
                order.orderId ?: throw IllegalArgumentException("orderId is required to update the ticketOrder"),
                order.selectedOptions ?: emptyList(),
            ),
        )

    /**
     * Without an order, the contact and passenger fields are sent as null and only the redirect
     * URL, formatted with the group id, is filled.
     */
    suspend fun payForOrder(
        groupId: String,
        order: TicketOrder? = null,
    ): ApiTicketPaymentResponse {
        val apiTicketPaymentRequest =
            ApiTicketPaymentRequest(
                redirectUrl = resourceService.formatString(2132017944, groupId),
                adults = order?.personInfo,
                emailAddress = order?.emailAddress,
                phoneNumber = order?.phoneNumberWithCountryCode,
            )
        // The group id is stored as pending only when the response says payment is required, so
        // free orders leave the preference unchanged.
        return ticketingApiService.payOrder(groupId, apiTicketPaymentRequest).also {
            if (it.isPaymentRequired) setPendingPaymentGroup(groupId)
        }
    }
}
