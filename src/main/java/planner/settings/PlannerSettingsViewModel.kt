/*
 * Keeps the planner settings as LiveData and turns each value into a view state that pairs the
 * settings with a fixed example journey shaped by them. The settings start from stored
 * preferences. updateSettings logs an analytics event, saves the new value and publishes it only
 * if the save succeeds, which makes state rebuild the example through buildExampleJourney.
 */
package planner.settings

import analytics.AnalyticsService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.android.util.JourneyDelay
import app.android.util.delayMinutes
import app.android.util.occupancyIconRes
import app.android.util.occupancyStringRes
import app.platform.ResourceService
import app.preferences.PlannerPreferences
import app.text.ScheduleFormatter
import app.ui.extensions.ColorRole
import java.time.Instant
import nl.dralara.R
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiPlannedActualDateTime
import nl.dralara.services.preferences.PlannerSettings
import nl.dralara.ui.features.planner.JourneyData
import nl.dralara.ui.features.planner.PlannerListItem
import nl.dralara.ui.features.planner.selectModalities

class PlannerSettingsViewModel(
    private val formatter: ScheduleFormatter,
    private val resourceService: ResourceService,
    private val plannerPrefs: PlannerPreferences,
    private val analyticsService: AnalyticsService,
) : ViewModel() {
    /**
     * Preferences are read once here, and later values arrive only through updateSettings.
     */
    private val settingsLiveData = MutableLiveData(
        plannerPrefs.plannerSettings
    )
    /**
     * Each settings value emitted while the state is observed rebuilds the whole example journey.
     */
    val state: LiveData<PlannerSettingsViewState> =
        settingsLiveData.map { settings ->
            PlannerSettingsViewState(
                settings = settings,
                exampleJourney = buildExampleJourney(settings),
            )
        }

    fun updateSettings(settings: PlannerSettings) {
        // The event is logged before the save, so it is sent even when the save is rejected.
        analyticsService.logEventIdOnly(R.string.planner_settings_opened)
        // On a failed save the LiveData keeps its previous settings, so the preview never shows
        // values that were not stored.
        if (plannerPrefs.savePlannerSettings(settings)) {
            settingsLiveData.value = settings
        }
    }

    // Fixed sample journey that previews how the chosen settings are shown
    private fun buildExampleJourney(settings: PlannerSettings): PlannerListItem.JourneyItem {
        val status = ApiJourneyStatus.Normal
        // The actual departure is two minutes earlier than planned, while the arrival below has
        // equal planned and actual times, so the preview shows a departure that differs from the
        // schedule.
        val departureTime = ApiPlannedActualDateTime(
            planned = Instant.parse("2020-09-22T07:31:00Z"),
            actual = Instant.parse("2020-09-22T07:29:00Z"),
        )
        val arrivalTime = ApiPlannedActualDateTime(
            planned = Instant.parse("2020-09-22T08:01:00Z"),
            actual = Instant.parse("2020-09-22T08:01:00Z"),
        )
        val delay = JourneyDelay(departureTime.delayMinutes, arrivalTime.delayMinutes)
        // Five leg icon names are given as plain strings, in travel order.
        val legIcons = listOf("PrivateBicycle", "Subway", "SlowTrain", "FastTrain", "Walking")
        val occupancy = ApiOccupancy.Low
        val platformText = resourceService.formatString(2132018835)
        val transfers = 2
        val durationMinutes = 32
        // The same formatted price is used for both the visible text and the content description.
        val priceCents = 337

        // Five candidate data entries go in with the settings, and destructuring keeps the first
        // three components of the result as the item's three data slots.
        val (journeyData1, journeyData2, journeyData3) = selectModalities(
            listOf(
                JourneyData.Duration(
                    formatter.formatDurationClock(durationMinutes),
                    ColorRole.Alert,
                    formatter.formatDurationText(durationMinutes),
                ),
                JourneyData.Transfers("${transfers}x"),
                JourneyData.Price(
                    formatter.formatPriceInt(priceCents),
                    false,
                    formatter.formatPriceInt(priceCents),
                ),
                JourneyData.Occupancy(
                    occupancyIconRes(occupancy),
                    resourceService.formatString(occupancyStringRes(occupancy)),
                ),
                JourneyData.Platform(text = platformText, contentDescription = platformText),
            ),
            settings,
        )

        // formatDelay receives the arrival time before the departure time, together with the
        // precomputed delay.
        val departureArrivalTextRow = PlannerListItem.DepartureArrivalTextRow(
            formatter.toTimeRange(departureTime),
            formatter.toTimeRange(arrivalTime),
            formatter.formatDelay(arrivalTime, departureTime, delay),
            status,
        )

        // Both ids are the constant "example", and the leg icon description is a plural string
        // chosen by transfers, here 2.
        return PlannerListItem.JourneyItem(
            id = "example",
            journeyId = "example",
            status = status,
            departureArrivalTextRow = departureArrivalTextRow,
            legIcons = legIcons,
            legIconsContentDescription = resourceService.quantityString(2131886089, transfers),
            tagData = null,
            journeyData1 = journeyData1,
            journeyData2 = journeyData2,
            journeyData3 = journeyData3,
        )
    }
}
