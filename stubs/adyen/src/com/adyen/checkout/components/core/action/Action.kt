// Stand-in for Adyen Checkout's components-core v5 (not served): the next step of a payment that
// the backend asks the drop-in to take (a redirect, a 3-D Secure check, ...), read from the backend's
// JSON by its type. The billing stand-in takes no such step, so no kind of action is modelled beyond it.
package com.adyen.checkout.components.core.action

import com.adyen.checkout.core.exception.CheckoutException
import org.json.JSONObject

open class Action(
    val type: String?,
    val paymentData: String?,
    val paymentMethodType: String?,
) {
    object SERIALIZER {
        fun deserialize(jsonObject: JSONObject): Action {
            val type = jsonObject.optString("type").ifEmpty { throw CheckoutException("Action type not found") }
            return Action(
                type = type,
                paymentData = jsonObject.optString("paymentData").ifEmpty { null },
                paymentMethodType = jsonObject.optString("paymentMethodType").ifEmpty { null },
            )
        }
    }
}
