/*
 * Holds the current time-slot text, whether more than one slot exists, and the validity details of
 * a ticket.
 */
package app.platform

import nl.dralara.domain.A11yText
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails

data class TicketValidityState(
    val currentTimeSlot: A11yText,
    val hasMultipleTimeSlots: Boolean,
    val details: TicketValidityDetails
) {
  override fun toString(): String {
    return "TicketingValidity(currentTimeSlot=$currentTimeSlot, hasMultipleTimeSlots=$hasMultipleTimeSlots, details=$details)"
  }
}
