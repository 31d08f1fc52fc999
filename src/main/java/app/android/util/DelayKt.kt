package app.android.util

import java.time.Duration
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyPreview
import nl.dralara.services.api.model.ApiPlannedActualDateTime

/**
 * Whole minutes from the planned to the actual time: positive when late, negative when early.
 */
val ApiPlannedActualDateTime.delayMinutes: Int
    get() = Duration.between(planned, actual).toMinutes().toInt()

/**
 * The journey's delay at departure and at arrival.
 */
fun ApiJourneyPreview.delayMinutes(): JourneyDelay = JourneyDelay(departure.delayMinutes, arrival.delayMinutes)

fun ApiJourney.delayMinutes(): JourneyDelay = JourneyDelay(departure.delayMinutes, arrival.delayMinutes)
