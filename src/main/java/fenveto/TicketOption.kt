/*
 * Models the rows of the ticket options list. The class is sealed, so a when can cover every row
 * kind. Available options carry display strings that were formatted before they reach the UI.
 * Unavailable options carry the reason they can't be chosen. Remarks carry the url reported when
 * they are tapped.
 */
package fenveto

import nl.dralara.domain.A11yText
import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import ui.components.nativecomposable.IconType

sealed class TicketOption {
    data class AvailableTicketOption(
        val id: String,
        val modality: ApiModalityIcon,
        val price: String,
        val priceBeforeDiscount: String,
        val showDiscount: Boolean,
        val from: String,
        val to: String,
        val description: String,
        val ticketType: String,
        val selected: Boolean,
        val contentDescription: String,
        val validitySlot: A11yText,
        val hasMultipleTimeSlots: Boolean,
        val validityDetails: TicketValidityDetails,
    ) : TicketOption()

    data class UnavailableTicketOption(
        val id: String,
        val icon: IconType?,
        val from: String,
        val to: String,
        val disabledReason: String,
        val contentDescription: String,
    ) : TicketOption()

    data class Remark(
        val id: String,
        val description: String,
        val url: String,
    ) : TicketOption()
}
