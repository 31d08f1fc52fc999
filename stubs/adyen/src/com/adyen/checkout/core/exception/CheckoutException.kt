// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): the
// exception that the checkout libraries throw for bad input (here: an action that isn't JSON).
package com.adyen.checkout.core.exception

open class CheckoutException(
    errorMessage: String,
    cause: Throwable? = null,
) : RuntimeException(errorMessage, cause)
