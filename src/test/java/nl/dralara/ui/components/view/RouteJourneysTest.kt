/*
 * Drives the RouteJourneys view through its result states. A Success lays out a row per journey
 * whose click reports the route index, all journey ids and that row's journey. A Loading with no
 * journeys hides the view, and an Error shows it again.
 */
package nl.dralara.ui.components.view

import android.view.View
import android.widget.LinearLayout
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.StopTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteJourneysTest {

    @Test
    fun aRowClickHandsBackEveryJourneyIdOfTheResultAndNoJourneysHideTheView() {
        val view = RouteJourneys(RuntimeEnvironment.getApplication())
        val clicks = mutableListOf<Triple<Int, JourneyIds, RouteJourney>>()
        view.routeJourneyClickedListener = RouteJourneyClickedListener { index, ids, journey ->
            clicks.add(Triple(index, ids, journey))
        }
        val first = RouteJourney("j1", StopTime("10:00"), StopTime("10:30"))
        val second = RouteJourney("j2", StopTime("10:15"), StopTime("10:45"))
        // routeIndex 2 comes back unchanged as the click listener's first value.
        view.result = RouteJourneyResult.Success(routeIndex = 2, journeys = listOf(first, second))

        (view.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        assertEquals(listOf(Triple(2, JourneyIds(listOf("j1", "j2")), second)), clicks)

        // A zero count while loading hides the whole view.
        view.result = RouteJourneyResult.Loading(count = 0)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun anErrorAfterAnEmptyLoadShowsTheView() {
        val view = RouteJourneys(RuntimeEnvironment.getApplication())
        view.result = RouteJourneyResult.Loading(count = 0)

        // Unlike Loading with count 0, an Error with count 0 leaves the view visible.
        view.result = RouteJourneyResult.Error(count = 0, message = "No connection")

        assertEquals(View.VISIBLE, view.visibility)
    }
}
