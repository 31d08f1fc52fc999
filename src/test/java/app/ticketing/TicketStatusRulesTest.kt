/*
 * Checks how a journey ticket's status is recomputed against the clock. The ticket is valid from
 * 10:00 to 13:00 in two slots, 10–11 and 12–13. At 11:30, between the slots, it is Virgin; at
 * 12:30, inside a slot, Valid; at 13:30, past the window, Expired.
 */
package app.ticketing

import java.time.Instant
import nl.dralara.domain.JourneyTicket
import nl.dralara.services.api.model.ApiTicketValidity
import nl.dralara.services.api.model.ApiWalletItemStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The wallet recomputes a journey ticket's status against the clock (Ticket.getUpdatedStatus). */
class TicketStatusRulesTest {

    /**
     * Builds a UTC instant at the given hour and minute on one fixed day.
     */
    private fun at(time: String) = Instant.parse("2026-03-10T${time}:00Z")

    /**
     * The status argument is only the stored status. The cases start from Valid or Delayed so the
     * clock alone decides the result.
     */
    private fun ticket(status: ApiWalletItemStatus) = JourneyTicket(
        id = "t1", name = "Single journey", status = status, person = null,
        validityWindow = ApiTicketValidity(at("10:00"), at("13:00")),
        validitySlots = listOf(ApiTicketValidity(at("10:00"), at("11:00")), ApiTicketValidity(at("12:00"), at("13:00"))),
        virginTicket = null, validTicket = null, expiredTicket = null, conditionsUrl = null,
        validTo = at("13:00"), validFrom = at("10:00"), showCountdownClock = false,
    )

    @Test
    fun aJourneyTicketIsVirginBetweenItsSlotsValidInThemAndExpiredAfter() {
        assertEquals(ApiWalletItemStatus.Virgin, ticket(ApiWalletItemStatus.Valid).getUpdatedStatus(at("11:30")))
        assertEquals(ApiWalletItemStatus.Valid, ticket(ApiWalletItemStatus.Delayed).getUpdatedStatus(at("12:30")))
        assertEquals(ApiWalletItemStatus.Expired, ticket(ApiWalletItemStatus.Valid).getUpdatedStatus(at("13:30")))
    }
}
