package nl.dralara.services.api.model

/**
 * The "type" label of an item in a journey plan; each ApiPlanItem subclass has its own constant.
 */
enum class AbstractPlanItemType {
    Journey,
    TimeGap,
    Message,
    Advertisement,
    Unknown,
}
