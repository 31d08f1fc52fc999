package app.ui.vehicleposition

/**
 * Where a stop of the trip stands against the vehicle's live position: passed long ago (Past), the
 * stop just left (Previous), the stop the vehicle stands at (CurrentStop), the stop it drives to
 * (Next), or one still to come (Future).
 */
enum class StopStatus {
    Past,
    Previous,
    CurrentStop,
    Next,
    Future,
}
