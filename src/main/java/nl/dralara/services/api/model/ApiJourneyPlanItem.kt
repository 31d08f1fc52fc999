/*
 * Plan item of the journey kind. Its type defaults to Journey, so JSON without a type key still
 * deserializes through the generated adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiJourneyPlanItem(
    override val type: AbstractPlanItemType = AbstractPlanItemType.Journey,
    val id: String,
    val journey: ApiJourney,
    val message: ApiMessage?,
    val containsSurchargeTransportation: Boolean,
    val containsOnDemandTransportation: Boolean,
    val containsWmoTransportation: Boolean,
) : ApiPlanItem()
