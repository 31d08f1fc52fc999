/*
 * Holds what a day ticket's detail screen shows, and derives from activatingTicketResult whether
 * activation is still in progress or has failed.
 */
package app.tickets

import app.items.TicketOverviewItem
import app.platform.TicketValidityState
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiWalletItemStatus

data class DayTicketDetailItem(
    override val id: String,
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
    val groupId: String,
    val groupName: String,
    val activatingTicketResult: Result<*>?,
    val activationConfirmationTagText: String?,
) : TicketDetailItem() {
    override val screenTitle: String = groupName

    /**
     * A Success still counts as activating until status reports Activated, so a Success while
     * status is not yet Activated keeps the flag true.
     */
    val isActivatingTicket: Boolean =
        activatingTicketResult is Result.Loading ||
            (activatingTicketResult is Result.Success<*> && status != ApiWalletItemStatus.Activated)
    /**
     * Null unless the last activation result is an Error.
     */
    val activatingTicketError: Result.Error? = activatingTicketResult as? Result.Error
}
