package analytics

/**
 * Where a planner event happens: on the planner itself or while editing a saved route. Each
 * JourneyInfo event has a name for either.
 */
enum class RouteType {
    Planner,
    Route,
}
