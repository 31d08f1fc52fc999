package app.platform

import app.text.ScheduleFormatter
import java.time.Clock
import nl.dralara.domain.A11yText
import nl.dralara.domain.DayTicket
import nl.dralara.domain.DayTicketGroup
import nl.dralara.domain.JourneyTicketGroup
import nl.dralara.domain.Ticket
import nl.dralara.domain.TicketGroup
import nl.dralara.services.api.model.ApiTicketOption
import nl.dralara.services.api.model.ApiTicketValidity
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import nl.dralara.ui.features.ticketing.domain.TicketValidityText

/**
 * Works out when a ticket of the wallet is valid: the time slot that applies now (the one it is in,
 * else the next one, else the last one), whether it has more than one slot, and the details that the
 * validity screen lists (every slot, the conditions).
 */
class ValidityService(
    private val formatter: ScheduleFormatter,
    private val clock: Clock,
) {
    /**
     * [forGroup]: the details are titled with the group's name (the overview's rows) rather than
     * the ticket's own (a ticket of the detail screen).
     */
    fun resolveValidity(group: TicketGroup, ticket: Ticket, forGroup: Boolean): TicketValidityState {
        val slots = ticket.validityWithFallback
        val slotTexts = slots.map { formatter.describeRange(it.from, it.to) }
        // A day ticket that is not activated yet tells how long it will be valid once activated.
        val validityText = (ticket as? DayTicket)?.ticketValidityDurationText
            ?: TicketValidityText(slotTexts.map { it.textString }, slotTexts.joinToString(", ") { it.contentDescription })
        val title = when {
            forGroup && group is JourneyTicketGroup -> group.description
            forGroup && group is DayTicketGroup -> group.groupName
            else -> ticket.name.orEmpty()
        }
        return state(slots, slotTexts, TicketValidityDetails(title, validityText, ticket.conditionsUrl))
    }

    /** The same for a ticket option of an order (FenveTo), titled with its ticket type. */
    fun stateFor(option: ApiTicketOption): TicketValidityState {
        val slots = option.validityWithFallback
        val slotTexts = slots.map { formatter.describeRange(it.from, it.to) }
        val validityText = TicketValidityText(slotTexts.map { it.textString }, slotTexts.joinToString(", ") { it.contentDescription })
        return state(slots, slotTexts, TicketValidityDetails(option.ticketType.orEmpty(), validityText, option.conditionsUrl))
    }

    private fun state(slots: List<ApiTicketValidity>, slotTexts: List<A11yText>, details: TicketValidityDetails): TicketValidityState {
        val now = clock.instant()
        val current = slots.indexOfFirst { it.contains(now) }.takeIf { it >= 0 }
            ?: slots.indexOfFirst { it.from > now }.takeIf { it >= 0 }
            ?: slots.lastIndex
        return TicketValidityState(
            currentTimeSlot = slotTexts.getOrNull(current) ?: A11yText(""),
            hasMultipleTimeSlots = slots.size > 1,
            details = details,
        )
    }
}
