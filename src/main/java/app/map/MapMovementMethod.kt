package app.map

/**
 * What last moved the map: GPS (following the user's location), MANUAL (the user panned or
 * zoomed), LOCATION (a searched location), SELECTED_LOCATION (a chosen map item), or UNDEFINED
 * before anything did.
 */
enum class MapMovementMethod {
    GPS,
    MANUAL,
    LOCATION,
    SELECTED_LOCATION,
    UNDEFINED,
}
