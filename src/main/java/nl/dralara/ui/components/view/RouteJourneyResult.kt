package nl.dralara.ui.components.view

import nl.dralara.domain.JourneyIds
import nl.dralara.domain.StopTime

/**
 * What RouteJourneys shows for a saved route: count placeholder rows while the journeys load, the
 * error message over count placeholder rows, or a row for each journey found.
 */
sealed class RouteJourneyResult {
  data class Loading(val count: Int) : RouteJourneyResult()

  data class Error(val count: Int, val message: String) : RouteJourneyResult()

  /**
   * routeIndex is the route's place among the routes shown, handed back with a clicked journey.
   */
  data class Success(val routeIndex: Int, val journeys: List<RouteJourney>) : RouteJourneyResult()
}

/**
 * A journey's row: planned times with their delays, and the texts of changes, duration and
 * platform, each with its spoken description. A blank text leaves its place empty.
 */
data class RouteJourney(
  val id: String,
  val departure: StopTime,
  val arrival: StopTime,
  val departureDescription: String? = null,
  val transfers: String? = null,
  val transfersDescription: String? = null,
  val duration: String? = null,
  val durationDescription: String? = null,
  val platform: String? = null,
  val platformDescription: String? = null,
  val cancelled: Boolean = false,
)

fun interface RouteJourneyClickedListener {
  fun onRouteJourneyClicked(routeIndex: Int, journeyIds: JourneyIds, journey: RouteJourney)
}
