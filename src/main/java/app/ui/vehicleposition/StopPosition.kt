package app.ui.vehicleposition

/**
 * Where a stop stands in the trip's route: the first stop, one in between, or the last stop.
 */
enum class StopPosition {
    Start,
    InBetween,
    End,
}
