package nl.dralara.services.api.model

/**
 * The "departureType" label of an item in a departure list; each ApiDepartureItem subclass has its
 * own constant.
 */
enum class AbstractDepartureType {
    Departure,
    Advertisement,
    Unknown,
}
