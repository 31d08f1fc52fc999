/*
 * Summarises location, address and opening text, each optional, plus an opened-now flag.
 */
package app.quarodor

data class RentalLocationSummary(
    val location: String?,
    val address: String?,
    val openingSummary: String?,
    val openedNow: Boolean
)
