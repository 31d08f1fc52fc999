package nl.dralara.services.api.model

/**
 * Fallback plan item for a "type" label this app does not know; it carries only its type.
 */
data class ApiUnknownPlanItem(
    override val type: AbstractPlanItemType = AbstractPlanItemType.Unknown,
) : ApiPlanItem()
