/*
 * Moshi model pairing payment method details with a store-payment-method flag.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdyenPaymentComponent(
    val paymentMethod: DefaultPaymentMethodDetails,
    val storePaymentMethod: Boolean,
)
