/*
 * Pairs a required order id with required payment details; neither may be null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaymentDetailsRequest(
    val orderId: String,
    val details: ApiPaymentDetails,
)
