/*
 * Tracks the order currently in payment, cart authorization, and which order IDs already had their
 * failed-payment state handled.
 */
package app.preferences

import android.content.SharedPreferences

class PaymentPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var orderIdInPayment by NullableStringPreference()
    var orderIdsWithPaymentFailedStateHandled by StringSetPreference()
    var isCartPaymentAuthorized by BooleanPreference(false)

    /**
     * Copies the stored set, adds the ID and writes the whole set back; adding an existing ID
     * leaves the contents unchanged.
     */
    fun addOrderIdWithPaymentFailedStateHandled(orderId: String) {
        orderIdsWithPaymentFailedStateHandled =
            orderIdsWithPaymentFailedStateHandled.toMutableSet().apply {
                add(orderId)
            }
    }

    /**
     * Returns the input IDs absent from the handled set, rereading the preference for each ID;
     * empty input yields an empty set.
     */
    fun filterUnhandledOrderIds(orderIds: Set<String>): Set<String> {
        val unhandledOrderIds = mutableListOf<String>()

        orderIds.forEach { orderId ->
            if (orderIdsWithPaymentFailedStateHandled.none { it == orderId }) {
                // Order ID not found in the handled order IDs, so it's still unhandled
                unhandledOrderIds.add(orderId)
            }
        }

        return unhandledOrderIds.toSet()
    }
}
