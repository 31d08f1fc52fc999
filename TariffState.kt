package app.directions

/**
 * The map style family: the default map, or the rental map.
 */
enum class TariffState {
    Default,
    Rental,
}
