// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): the Adyen
// environment that a payment runs in, by its name. The billing stand-in reaches no Adyen server.
package com.adyen.checkout.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Environment(val name: String) : Parcelable {
    companion object {
        @JvmField
        val TEST = Environment("test")

        @JvmField
        val EUROPE = Environment("live-europe")
    }
}
