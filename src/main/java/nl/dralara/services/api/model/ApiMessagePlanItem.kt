/*
 * A plan item holding an id and a text message, whose type defaults to
 * AbstractPlanItemType.Message.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMessagePlanItem(
    override val type: AbstractPlanItemType = AbstractPlanItemType.Message,
    val id: String,
    val message: String
) : ApiPlanItem()
