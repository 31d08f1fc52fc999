package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

/**
 * Success is required. Message may be absent or null, and both give null.
 */
@JsonClass(generateAdapter = true)
data class ApiDeletePendingPaymentResponse(
    val success: Boolean,
    val message: String?,
)
