// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the
// backend's answer listing the ways to pay, read from its JSON as the backend sends it. It only
// carries the list; the billing stand-in pays nothing, so every payment stays unpaid.
package com.adyen.checkout.components.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class PaymentMethodsApiResponse(
    val paymentMethods: List<PaymentMethod>? = null,
) : Parcelable {
    object SERIALIZER {
        fun deserialize(jsonObject: JSONObject): PaymentMethodsApiResponse {
            val methods = jsonObject.optJSONArray("paymentMethods") ?: return PaymentMethodsApiResponse()
            return PaymentMethodsApiResponse(
                (0 until methods.length()).map { index ->
                    val method = methods.getJSONObject(index)
                    PaymentMethod(
                        type = method.optString("type").ifEmpty { null },
                        name = method.optString("name").ifEmpty { null },
                    )
                },
            )
        }
    }
}
