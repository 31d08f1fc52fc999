// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): what the
// shopper entered for a way to pay, sent on to the backend as JSON.
package com.adyen.checkout.components.core

import org.json.JSONObject

class PaymentComponentData(
    val paymentMethod: JSONObject? = null,
) {
    object SERIALIZER {
        fun serialize(modelObject: PaymentComponentData): JSONObject =
            JSONObject().putOpt("paymentMethod", modelObject.paymentMethod)
    }
}
