/*
 * Pair of instants read and written as JSON keys from and to.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiDateRange(
    val from: Instant,
    val to: Instant,
)
