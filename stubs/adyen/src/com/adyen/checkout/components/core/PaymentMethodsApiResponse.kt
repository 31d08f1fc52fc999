// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the
// backend's answer listing the ways to pay, read from its JSON as the backend sends it. It only
// carries the list; the billing stand-in pays nothing, so every payment stays unpaid.
package com.adyen.checkout.components.core

data class PaymentMethodsApiResponse(
    val paymentMethods: List<PaymentMethod>? = null,
)
