/*
 * Moshi-serialized request holding optional completion details and optional paymentData.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaymentsDetailsRequest(
    val details: ApiPaymentCompletionDetails?,
    val paymentData: String?,
) {
}
