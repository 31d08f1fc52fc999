package app.planner

/**
 * Which end of a journey a first or last mile belongs to: the start (first mile) or the end
 * (last mile).
 */
enum class JourneyMilePosition {
    Start,
    End,
}
