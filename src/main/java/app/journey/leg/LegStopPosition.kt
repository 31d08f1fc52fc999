package app.journey.leg

/**
 * Which stop of a leg a leg row shows: the departure stop of the first leg or of a transfer, or the
 * journey's last stop (the arrival of its last leg).
 */
enum class LegStopPosition {
    FirstAndMiddle,
    Last,
}
