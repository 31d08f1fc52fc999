// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): the
// coroutine dispatchers that the served drop-in's service runs on.
package com.adyen.checkout.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object DispatcherProvider {
    val Main: MainCoroutineDispatcher get() = Dispatchers.Main
}
