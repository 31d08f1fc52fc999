/*
 * Open JSON model of a health-check entry whose status is required, while description and
 * exception may be null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ApiEntry(
    @Suppress("ConstructorParameterNaming") open val description: String?,
    @Suppress("ConstructorParameterNaming") open val status: ApiHealthStatus,
    @Suppress("ConstructorParameterNaming") open val exception: ApiHealthCheckException?
)
