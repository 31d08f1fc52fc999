/*
 * Holds the data for one journey ticket's detail screen. It adds a seconds-until-valid count and a
 * valid-before-departure text to the fields shared by all ticket detail items.
 */
package app.tickets

import app.items.TicketOverviewItem
import app.platform.TicketValidityState
import nl.dralara.services.api.model.ApiWalletItemStatus

/**
 * Because this is a data class, equality and copy cover every field, including the two
 * journey-only ones.
 */
data class JourneyTicketDetailItem(
    override val id: String,
    override val screenTitle: String,
    override val ticketTitle: String?,
    override val ticketPersonName: String?,
    override val status: ApiWalletItemStatus,
    override val itemTagData: TicketOverviewItem,
    override val validity: TicketValidityState,
    override val frontUrl: String?,
    override val backUrl: String?,
    override val showCountdownClock: Boolean,
    val secondsUntilValid: Long,
    override val secondsUntilExpired: Long,
    override val conditionsUrl: String?,
    val validBeforeDeparture: String,
) : TicketDetailItem()
