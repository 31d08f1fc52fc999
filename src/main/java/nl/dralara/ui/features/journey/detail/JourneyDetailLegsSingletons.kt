/*
 * Holds composable lambdas and references to other singleton declarations as properties of one
 * object, so each value is created once, when the object is first accessed, and every later read
 * returns that same instance. Several empty lambdas serve as do-nothing slots. The two larger
 * lambdas, headerLambda and previewColumnLambda, draw stacks of leg summaries and leg alerts
 * separated by NTDivider. headerLambda reads several of the other properties here only when it
 * runs, as the last slot argument of each summary it draws.
 */
package nl.dralara.ui.features.journey.detail

import layout.BoxScopeContent
import layout.NTContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import nl.dralara.domain.A11yText
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiServiceColor
import nl.dralara.services.moshi.ApiColor
import ui.components.nativecomposable.NTDivider

// Shared composable lambda instances used by the journey detail leg composables and their previews.
object JourneyDetailLegsSingletons {
    /**
     * Empty content slot that ignores its Dp argument, so callers that need this shape get a
     * stable no-op instead of a new lambda at each use.
     */
    val boxContentLambda: @Composable NTContentScope.(Dp) -> Unit = { }
    /**
     * Refers to an existing singleton declaration; reading this property yields that declaration's
     * value, not a copy.
     */
    val journeyLegsLambda = LoadingShimmerRowFirstSingleton
    val stopListLambda = LoadingShimmerRowSecondSingleton
    val statusLambda = JourneyDetailLegLineContainerSingleton
    val legsPreviewLambda = JourneyDetailStatusPreviewSingleton
    val occupancyLambda = JourneyLegsPreviewLambda3
    /**
     * No-op slot for a LegAdvertisement item, used where that content must be left blank.
     */
    val emptyContentLambda: @Composable (JourneyItem.LegAdvertisement) -> Unit = { }
    val serviceLambda = JourneyLegItemLambda
    val lineLambda = JourneyDetailOccupancyPreviewSingleton
    /**
     * Passed by headerLambda as the trailing slot of its first ShowAlertSummary.
     */
    val dividerLambda = LegsEmptySlotTwo
    /**
     * No-op LegLine slot, passed to the second summary in headerLambda, the one with
     * ApiOccupancy.Medium.
     */
    val emptyLegSlotLambda: @Composable (LegLine) -> Unit = { }
    /**
     * Used as the slot of the third summary in headerLambda, the Qbuzz operator with
     * ApiOccupancy.Low.
     */
    val stopTimeLambda = LegsEmptySlotThree
    val onClickLambda = JourneyDetailLegSpacerSingleton
    val journeyLegLambda = LegsEmptySlotOne
    val legLambda = JourneyLegsEmptyLambda
    /**
     * Second no-op LegLine slot, given to the seventh summary, which copies in getStatusStyle() as
     * its status.
     */
    val emptyLegLambda: @Composable (LegLine) -> Unit = { }
    val newFeatureLambda = JourneyDetailSpacerSingleton
    /**
     * Draws eight ShowAlertSummary calls, each followed by NTDivider. Each starts from
     * getLegRouteStyle() and changes one or two fields through copy: occupancy, operator with long
     * names, intermediate stops, status, or tooltip with vehiclePositionLoading. The journey
     * status is always ApiJourneyStatus.Normal, and both click callbacks are empty. The sixth and
     * eighth calls also pass true.
     */
    val headerLambda: @Composable BoxScopeContent.() -> Unit = {
        val status = ApiJourneyStatus.Normal
        ShowAlertSummary(
            getLegRouteStyle(),
            status,
            {},{},
            dividerLambda,
        )
        NTDivider()
        val occupancy = ApiOccupancy.Medium
        ShowAlertSummary(
            getLegRouteStyle().copy(serviceDestination = "Richting Uitgeest", occupancy = occupancy),
            status,
            {},{},
            emptyLegSlotLambda,
        )
        NTDivider()
        val occupancy1 = ApiOccupancy.Low
        ShowAlertSummary(
            getLegRouteStyle().copy(operator = getLegIconStyle().copy("Qbuzz", "Bus Qliner", "355", ApiServiceColor(
                ApiColor(-15122289), ApiColor(-1))), serviceDestination = "To Bolsward via Leeuwarden", icon = "Bus", occupancy = occupancy1),
            status,
            {},{},
            stopTimeLambda,
        )
        NTDivider()
        ShowAlertSummary(
            getLegRouteStyle().copy(operator = getLegIconStyle().copy(name = "Qbuzz", transportModeName = "Bus Qliner with very long text, with very long text", serviceNumber = "355", serviceColor = ApiServiceColor(
                ApiColor(-15122289), ApiColor(-1))), serviceDestination = "To Bolsward via Leeuwarden", icon = "Bus", occupancy = occupancy1),
            status,
            {},{},
            onClickLambda,
        )
        NTDivider()
        ShowAlertSummary(
            getLegRouteStyle().copy(operator = getLegIconStyle().copy(transportModeName = "Sprinter with very long text, with very long text, with very long text"), serviceDestination = "Richting Uitgeest with very long text, with very long text, with very long text, spanning 2 lines", occupancy = occupancy),
            status,
            {},{},
            journeyLegLambda,
        )
        NTDivider()
        ShowAlertSummary(
            getLegRouteStyle().copy(
                serviceDestination = "Richting Uitgeest",
                intermediateStops = listOf(
                    getLegTimeStyle(),
                    getLegTimeStyle().copy(label = "Hele lange stop tekst, hele lange stop tekst, hele lange stop tekst"),
                    getLegTimeStyle().copy(time = StopTime("9:52", A11yText("9:57")), label = "Amsterdam Centraal"),
                    getLegTimeStyle().copy(time = StopTime("9:52", A11yText("9:57")), label = "Hele lange stop tekst, hele lange stop tekst, hele lange stop tekst")
                ), occupancy = occupancy),
            status,
            {},{},
            legLambda,
            true,
        )
        NTDivider()
        ShowAlertSummary(
            getLegRouteStyle().copy(serviceDestination = "Richting Uitgeest", status = getStatusStyle()),
            status,
            {},{},
            emptyLegLambda,
        )
        NTDivider()
        ShowAlertSummary(
            getLegRouteStyle().copy(
                operator = getLegIconStyle().copy(transportModeName = "Sprinter with very long text, with very long text"),
                serviceDestination = "Richting Uitgeest with very long text, with very long text, with very long text, spanning 2 lines",
                intermediateStops = listOf(getLegTimeStyle(), getLegTimeStyle(), getLegTimeStyle(), getLegTimeStyle(), getLegTimeStyle()),
                occupancy = occupancy,
                tooltipText = "New feature here!",
                vehiclePositionLoading = true,
            ),
            status,
            {},{},
            newFeatureLambda,
            true,
        )
        NTDivider()
    }
    /**
     * Another reference to a singleton declaration, returned unchanged on each read.
     */
    val trailingLambda = JourneyLegsPreviewLambda2
    /**
     * Draws ShowLegAlerts twice over the list from getEmptyLegList, first with LegLine.primaryLine
     * and isFirstLeg false, then with LegLine.secondaryLine and isFirstLeg true, each followed by
     * a divider.
     */
    val previewColumnLambda: @Composable BoxScopeContent.() -> Unit = {
        val status = ApiJourneyStatus.Normal
        ShowLegAlerts(
            alerts = getEmptyLegList(),
            primaryLine = LegLine.primaryLine,
            status = status,
            stopUrl = {},
            onAlertClick = {},
            isFirstLeg = false,
        )
        NTDivider()
        ShowLegAlerts(
            alerts = getEmptyLegList(),
            primaryLine = LegLine.secondaryLine,
            status = status,
            stopUrl = {},
            onAlertClick = {},
            isFirstLeg = true,
        )
        NTDivider()
    }
    val colorLambda = RentalFacilitiesPreviewLambda
    val routeLambda = JourneyDetailLegIconSingleton
    /**
     * Last shared reference; like the others, it is read directly and never wrapped or rebuilt
     * here.
     */
    val singletonFactory = LegsContentSingleton
}
