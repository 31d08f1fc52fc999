package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

/**
 * The current calamity notice. Only isSpecified is required; the texts and url may be null or
 * absent.
 */
@JsonClass(generateAdapter = true)
data class ApiCalamity(
    val isSpecified: Boolean,
    val title: String?,
    val subTitle: String?,
    val summary: String?,
    val content: String?,
    val url: String?,
)
