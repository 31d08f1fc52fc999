/*
 * Holds a payment method and whether to store it, read and written as JSON through a Moshi
 * adapter.
 */
package nl.dralara.ui.features.rental.payment

import com.squareup.moshi.JsonClass
import nl.dralara.services.api.model.ApiPaymentMethod

@JsonClass(generateAdapter = true)
data class AdyenPaymentComponent(
    val paymentMethod: ApiPaymentMethod,
    val storePaymentMethod: Boolean = false,
)
