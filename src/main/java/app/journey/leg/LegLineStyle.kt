package app.journey.leg

/**
 * How a leg row's line is drawn: solid for a ride on a vehicle, dashed for walking or cycling.
 */
enum class LegLineStyle {
    Solid,
    Dashed,
}
