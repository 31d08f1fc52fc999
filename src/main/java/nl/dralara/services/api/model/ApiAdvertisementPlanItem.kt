package nl.dralara.services.api.model

/**
 * An advertisement between the journeys of a plan.
 */
data class ApiAdvertisementPlanItem(
    override val type: AbstractPlanItemType = AbstractPlanItemType.Advertisement,
    val advertisementParameters: ApiAdvertisementParameters,
) : ApiPlanItem()
