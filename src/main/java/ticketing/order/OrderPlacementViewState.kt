/*
 * Bundles an order placement screen's state: the ticket order, contact details, button label,
 * condition links and phone-input visibility.
 */
package ticketing.order

import nl.dralara.domain.ExternalLink
import nl.dralara.ui.features.ticketing.domain.TicketOrder

data class OrderPlacementViewState(
    val ticketOrder: TicketOrder,
    val email: String,
    val phoneNumber: String,
    val orderButtonText: String,
    val conditions: List<ExternalLink>,
    val showPhoneNumberInputFields: Boolean,
)
