/*
 * States a ticket can report, read from its JSON status field.
 */
package nl.dralara.services.api.model

public enum class ApiTicketStatus {
    Virgin,
    Valid,
    Expired,
    Delayed,
    Cancelled,
}
