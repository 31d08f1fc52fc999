/*
 * Outcome of activating a ticket, holding a day ticket, a failure reason, or both, either of which
 * may be null.
 */
package nl.dralara.domain

import nl.dralara.services.api.model.ActivationFailureReason

data class ActivateTicketResponse(
    val ticket: DayTicket?,
    val failureReason: ActivationFailureReason?
)
