// Stand-in for Adyen Checkout's components-core v5 (not served): one way to pay, by its type.
package com.adyen.checkout.components.core

data class PaymentMethod(
    val type: String? = null,
)
