// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): the log
// levels that the served drop-in logs at, from the most to the least verbose.
package com.adyen.checkout.core

enum class AdyenLogLevel(val priority: Int) {
    VERBOSE(android.util.Log.VERBOSE),
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARN(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR),
    NONE(Int.MAX_VALUE),
}
