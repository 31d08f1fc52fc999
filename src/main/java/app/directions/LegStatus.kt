package app.directions

/**
 * How a leg is drawn relative to the selected leg: Default while nothing is selected, Active for
 * the selected leg and InActive for every other leg.
 */
enum class LegStatus {
    Default,
    Active,
    InActive,
}
