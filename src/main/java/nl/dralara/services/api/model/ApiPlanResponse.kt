/*
 * Holds one plan response: optional sections plus optional earlier and later strings.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class ApiPlanResponse(
    val sections: List<ApiPlanSection>?,
    val earlier: String?,
    val later: String?,
)
