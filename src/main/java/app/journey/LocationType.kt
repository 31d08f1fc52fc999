package app.journey

/**
 * The kind of place a location is: a stop, a station or an address.
 */
enum class LocationType {
    Stop,
    Station,
    Address,
}
