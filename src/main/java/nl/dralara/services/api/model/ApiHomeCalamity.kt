/*
 * Holds a home calamity notice: a flag, four required texts and an optional url.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHomeCalamity(
    val isSpecified: Boolean,
    val title: String,
    val subTitle: String,
    val summary: String,
    val content: String,
    val url: String?,
)
