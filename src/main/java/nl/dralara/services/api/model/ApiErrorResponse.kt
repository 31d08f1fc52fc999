/*
 * Error payload; visual and errorType default to Error and Unknown when omitted from JSON.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrorResponse(
    val error: String,
    val retriable: Boolean,
    val visual: ApiErrorVisual = ApiErrorVisual.Error,
    val errorType: ApiErrorType = ApiErrorType.Unknown,
)
