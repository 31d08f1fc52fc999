/*
 * Pairs a required instant with an optional list of plan items.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(
    generateAdapter = true,
)
data class ApiPlanSection(
    val date: Instant,
    val items: List<ApiPlanItem>?,
)
