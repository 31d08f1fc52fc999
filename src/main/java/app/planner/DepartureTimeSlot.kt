package app.planner

/**
 * Which neighbouring page of journey options a "load more" asks for: the ones departing before
 * the shown options, or after them.
 */
enum class DepartureTimeSlot {
    EARLIER,
    LATER,
}
