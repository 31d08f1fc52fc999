package model

import nl.dralara.domain.A11yText
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.PlatformDetails
import nl.dralara.domain.StopTime

/**
 * A journey of a saved route as the home route card shows it: its times, changes, duration and
 * platform, and where it stands among the route's journeys and the home's routes (for analytics).
 * A cancelled journey has planned times only and no changes, duration or platform.
 */
data class HomeJourney(
    val departure: StopTime,
    val arrival: StopTime,
    val a11YContentDescription: String,
    val transferA11YText: A11yText? = null,
    val durationA11YText: A11yText? = null,
    val platformDetails: PlatformDetails = PlatformDetails(),
    val isCancelled: Boolean = false,
    val isDelayed: Boolean = false,
    val journeyId: String,
    val scheduleCreatedBy: String,
    val scheduleIndex: Int,
    val scheduleTotal: Int,
    val journeyIndex: Int,
    val journeyTotal: Int,
    val scheduleName: String,
    val plannerOptions: PlannerOptions,
)
