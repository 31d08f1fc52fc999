/*
 * Pairs a Data payload with the description, status and exception fields passed on to ApiEntry.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Assembly(
    val data: Data,
    override val description: String?,
    override val status: ApiHealthStatus,
    override val exception: ApiHealthCheckException?,
) : ApiEntry(description, status, exception)
