package nl.dralara.services.api.model

/**
 * The "type" label of an item in the disturbance list; each ApiDisturbanceItem subclass has its own
 * constant.
 */
enum class AbstractDisturbanceType {
    Disturbance,
    Advertisement,
}
