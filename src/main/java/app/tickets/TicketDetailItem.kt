/*
 * Declares the fields that every ticket detail screen item exposes. Because the class is sealed,
 * its subclasses must be in this package and module.
 */
package app.tickets

import app.items.TicketOverviewItem
import app.platform.TicketValidityState
import nl.dralara.services.api.model.ApiWalletItemStatus

/**
 * A when over the subclasses can be exhaustive without an else branch.
 */
sealed class TicketDetailItem {
    abstract val id: String
    abstract val screenTitle: String
    abstract val ticketTitle: String?
    abstract val ticketPersonName: String?
    abstract val status: ApiWalletItemStatus
    abstract val itemTagData: TicketOverviewItem
    abstract val validity: TicketValidityState
    abstract val frontUrl: String?
    abstract val backUrl: String?
    abstract val showCountdownClock: Boolean
    abstract val secondsUntilExpired: Long
    abstract val conditionsUrl: String?
}
