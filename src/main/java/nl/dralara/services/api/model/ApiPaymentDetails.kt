/*
 * Groups the completion details with a payment data string and a nullable flag, all optional.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaymentDetails(
    val details: ApiPaymentCompletionDetails?,
    val paymentData: String?,
    val threeDSAuthenticationOnly: Boolean?,
)
