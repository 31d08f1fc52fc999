/*
 * Pairs a message resource id with the affected order ids.
 */
package app.ticketing

data class PaymentFailedData(
    val messageRes: Int,
    val orderIds: Set<String>,
)
