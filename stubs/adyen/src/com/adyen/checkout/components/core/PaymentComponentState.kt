// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the state
// of a payment form that the drop-in submits to its service.
package com.adyen.checkout.components.core

interface PaymentComponentState<T> {
    val data: PaymentComponentData
}
