/*
 * Holds a ticket order with its per-person input tickets, checks that every field is valid and
 * rebuilds the order's person info from the tickets.
 */
package app.ticketing.personinfo

import nl.dralara.ui.features.ticketing.domain.TicketOrder
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields

data class PersonViewState(
    val ticketOrder: TicketOrder,
    val tickets: List<TicketWithInputFields>,
) {
    /**
     * Pairs each personInfo entry with the ticket at the same index and keeps the entry's id, so
     * there must be at least as many tickets as entries; a null personInfo stays null.
     */
    fun withPersonIds(): TicketOrder =
        ticketOrder.copy(
            personInfo =
                ticketOrder.personInfo?.mapIndexed { index, personInfo ->
                    tickets[index].toApiPersonInfo(personInfo.id)
                },
        )

    fun allFieldsValid(): Boolean = tickets.all(TicketWithInputFields::allFieldsValid)
}
