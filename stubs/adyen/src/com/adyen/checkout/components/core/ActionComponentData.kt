// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the data
// that an action (a redirect, a 3-D Secure check) returns, sent on to the backend as JSON.
package com.adyen.checkout.components.core

import org.json.JSONObject

class ActionComponentData(
    val paymentData: String? = null,
    val details: JSONObject? = null,
) {
    object SERIALIZER {
        fun serialize(modelObject: ActionComponentData): JSONObject =
            JSONObject().putOpt("paymentData", modelObject.paymentData).putOpt("details", modelObject.details)
    }
}
