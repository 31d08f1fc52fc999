/*
 * Holds a loading text, a ticket-button visibility flag and an optional note.
 */
package app.ticketorder

data class CheckPaymentViewState(
    val loadingText: String,
    val ticketButtonVisible: Boolean,
    val loadingNote: CharSequence? = null
)
