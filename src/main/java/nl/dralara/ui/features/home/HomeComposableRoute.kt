/*
 * Draws one saved-route card for the home screen: a from/to header with a swap button and an
 * optional badge, then a body chosen by the route's result state. A Loading state shows shimmer
 * placeholder rows and asks the caller to load the route. An Error state shows a message panel
 * sized to match those placeholders. A Success state shows one clickable row per journey, with
 * width split by weights among the times, transfers, duration and platform columns. Fixed sample
 * states and journeys at the bottom are exposed through getters, along with the shared row height
 * and divider thickness.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package nl.dralara.ui.features.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTIconOfType
import components.LocationBadge
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.lineThroughIf
import model.HomeJourney
import ui.helpers.loadingShimmer
import ui.helpers.withContentDescription
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.PlatformDetails
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiCreatedBy
import nl.dralara.services.api.model.ApiHomeRoute
import nl.dralara.services.api.model.ApiPlannerLocation
import nl.dralara.services.api.model.ApiPlannerOptions
import nl.dralara.ui.features.home.HomeItem.RouteItem
import nl.dralara.ui.features.home.JourneyListState.Error
import nl.dralara.ui.features.home.JourneyListState.Loading
import nl.dralara.ui.features.home.JourneyListState.Success
import app.theme.DimenTokens
import app.theme.AppTheme

/**
 * Despite its name, this is used as a height: the fixed height of each placeholder row, the
 * minimum height of each journey row and the per-row unit of the error panel's height.
 */
private val placeholderWidth = DimenTokens.dimension15

/**
 * Shared by every divider in the card and by the error height sum, so changing it keeps the error
 * panel and the placeholders the same height.
 */
private val dividerThickness = 1.dp

/**
 * Base location with an empty label, copied with real labels for the sample planner options.
 */
private val emptyLocation =
    ApiPlannerLocation(null, "", null)

/**
 * With four journeys the placeholder draws four divider and shimmer-row pairs.
 */
private val placeholderState =
    Loading(
        numberOfJourneys = 4,
    )

/**
 * With four journeys the error panel is 4 × placeholderWidth + 3 × 1.dp tall, under one divider.
 */
private val errorState =
    Error(
        numberOfJourneys = 4,
        message = "Error message",
    )

/**
 * With no delay, only the planned time is shown, without strike-through.
 */
private val plainDeparture =
    StopTime(
        planned = "12:00",
        delay = null,
    )

private val plainArrival =
    StopTime(
        planned = "13:00",
        delay = null,
    )

/**
 * With a delay, the planned time is struck through and the delayed time appears beneath it in the
 * error color.
 */
private val sampleDeparture =
    StopTime(
        planned = "12:00",
        delay = A11yText("12:15", ""),
    )

private val sampleArrival =
    StopTime(
        planned = "13:00",
        delay = A11yText("13:15", ""),
    )

/**
 * Base journey; the list below starts with it unchanged and derives the other samples by copy.
 */
private val sampleJourney =
    HomeJourney(
        departure = plainDeparture,
        arrival = plainArrival,
        a11YContentDescription = "",
        transferA11YText = A11yText("0x"),
        durationA11YText = A11yText("1:00"),
        platformDetails = PlatformDetails(text = "2"),
        isCancelled = false,
        journeyId = "ID",
        scheduleCreatedBy = "User",
        scheduleIndex = 0,
        scheduleTotal = 4,
        journeyIndex = 0,
        journeyTotal = 4,
        scheduleName = "X",
        plannerOptions = PlannerOptions(),
    )

/**
 * The four samples cover a plain journey, a delayed departure with no transfer, duration or
 * platform, delays at both ends with a changed platform, and a cancelled journey.
 */
private val sampleJourneys =
    listOf(
        sampleJourney,
        sampleJourney.copy(
            departure = sampleDeparture,
            transferA11YText = null,
            durationA11YText = null,
            platformDetails = PlatformDetails(),
            isDelayed = true,
        ),
        sampleJourney.copy(
            departure = sampleDeparture,
            arrival = sampleArrival,
            platformDetails = PlatformDetails(text = "12", hasPlatformChanged = true),
            isDelayed = true,
        ),
        sampleJourney.copy(
            transferA11YText = null,
            durationA11YText = null,
            platformDetails = PlatformDetails(),
            isCancelled = true,
        ),
    )

/**
 * A RouteItem holding this empty result draws only the header, with no dividers or rows.
 */
private val journeysState =
    Success(
        0L,
        emptyList<HomeJourney>(),
    )

/**
 * Positional arguments; only the three location labels are set, and every other option is left
 * empty, false, zero or walking.
 */
private val samplePlannerOptions =
    ApiPlannerOptions(
        emptyLocation.copy(label = "Amsterdam"),
        emptyLocation.copy(label = "Utrecht"),
        emptyLocation.copy(label = "Breda"),
        null,
        false,
        false,
        0,
        JourneyMile.Walking,
        JourneyMile.Walking,
        null,
        null,
    )

/**
 * showHighlightIndicator is true, so a card built from this item shows the badge.
 */
private val sampleRouteItem =
    RouteItem(
        id = 0,
        route =
            ApiHomeRoute(
                id = "id",
                showHighlightIndicator = true,
                autoSwapLocations = false,
                createdBy = ApiCreatedBy.User,
                options = samplePlannerOptions,
                numberOfJourneys = 4,
            ),
        result = journeysState,
        routeAccessible = "",
        showHighlightIndicator = true,
        createdBy = "User",
        analyticsIndex = 0,
        analyticsListLength = 3,
    )

@Composable
fun HomeRoute(
    item: RouteItem,
    onRouteClick: () -> Unit,
    onSwapClick: () -> Unit,
    onJourneyClick: (JourneyIds, HomeJourney) -> Unit,
    loadRoute: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NTCardClickable(
        modifier = modifier.padding(top = DimenTokens.dimension0P8),
        colors =
            CardDefaults.cardColors(
                containerColor = AppTheme.colors.cardBackground,
                contentColor = AppTheme.colors.onSurface,
            ),
        border = BorderStroke(1.dp, AppTheme.colors.cardBorder),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // The Box lets the badge overlay the header's top-end corner instead of taking a row of
        // its own.
        Box {
            // The route's accessible text is set as the header's content description, and the swap
            // button sits at the header's trailing end.
            FromToRow(
                modifier = Modifier.semantics { contentDescription = item.routeAccessible },
                from = item.route.options.from.label,
                to = item.route.options.to.label,
                trailingContent = {
                    NTIconButton(onClick = onSwapClick) {
                        NTIconOfType(IconType.Swap)
                    }
                },
                onClick = onRouteClick,
            )
            if (item.showHighlightIndicator) {
                LocationBadge(
                    modifier =
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(DimenTokens.dimension0P8),
                )
            }
        }

        // The when covers Loading, Error and Success, and the result decides what follows the
        // header.
        when (val state = item.result) {
            is Loading -> {
                HomeRouteJourneyPlaceholder(state.numberOfJourneys)
                // The constant key means loadRoute runs once when this branch enters composition
                // and is not relaunched on recomposition; it runs again only if the state leaves
                // Loading and later returns.
                LaunchedEffect(true) { loadRoute() }
            }
            is Error -> {
                val count = state.numberOfJourneys
                // as high as the rows and dividers of the placeholder it replaces
                val height = placeholderWidth * count + dividerThickness * (count - 1)
                // A single divider separates the header from the error panel.
                HomeRouteDivider()
                HomeRouteJourneyError(state.message, Modifier.height(height))
            }
            is Success -> {
                val journeys = state.items
                // The ids are collected once, in list order, so every click hands over the full id
                // list together with the clicked journey.
                val journeyIds = JourneyIds(journeys.map { it.journeyId })
                // A divider precedes each row, so n journeys give n dividers, the first of them
                // under the header; an empty list draws nothing.
                journeys.forEach { journey ->
                    HomeRouteDivider()
                    HomeRouteJourneyRow(journey) { onJourneyClick(journeyIds, journey) }
                }
            }
        }
    }
}

/**
 * Fills the width and centres the icon over the message on a negative-tinted background; the
 * caller's modifier supplies the height.
 */
@Composable
fun HomeRouteJourneyError(
    errorMessage: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surfaceSubtleNegative)
                .padding(DimenTokens.errorRowPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NTIconOfType(IconType.ErrorSystem, color = AppTheme.colors.error)
        NTText(
            modifier = Modifier.padding(top = DimenTokens.errorTextTopPadding),
            text = errorMessage,
        )
    }
}

@Composable
private fun HomeRouteJourneyPlaceholderRow() {
    // The height is fixed before padding, and loadingShimmer comes after padding, so the shimmer
    // modifier acts on the area inside the padding.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(placeholderWidth)
                .padding(DimenTokens.dimension17)
                .loadingShimmer(),
    ) { NTText(modifier = Modifier.semantics { invisibleToUser() }, text = "") }
}

@Composable
fun HomeRouteJourneyRow(
    journey: HomeJourney,
    onClick: () -> Unit,
) {
    // A minimum rather than a fixed height keeps rows at least as tall as the placeholders while
    // letting them grow, for example when the platform text wraps onto two lines.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = placeholderWidth)
                .clickable { onClick() }
                .padding(DimenTokens.dimension17),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights always sum to 1: the times take 0.7 minus the platform weight, the transfers
        // and duration take 0.15 each, and the platform takes the rest; with a platform weight of
        // 0.1, the times get 0.6.
        val textViewWeight = journey.platformDetails.platformTextSize.textViewWeight
        // departure and arrival times
        Row(modifier = Modifier.weight(0.7f - textViewWeight)) {
            DepartureArrivalTimes(journey)
            // The spacer takes the rest of the times cell, so the times stay at its start.
            Spacer(Modifier.weight(1f))
        }

        // transfers
        TransfersText(Modifier.weight(0.15f), journey.transferA11YText)

        DurationText(Modifier.weight(0.15f), journey.durationA11YText, journey.isDelayed)

        PlatformText(Modifier.weight(textViewWeight), journey.platformDetails)
    }
}

@Composable
private fun PlannedOrDelayedTimeColumn(
    stopTime: StopTime,
    isCancelled: Boolean,
) {
    Column {
        // A delay is what triggers the strike-through on the planned time below.
        val delay = stopTime.delay?.textString
        NTText(
            modifier = Modifier.withContentDescription(contentDescription = null),
            text = stopTime.planned.toString(),
            style = AppTheme.typography.regularMedium.lineThroughIf(delay != null),
            color = if (isCancelled) AppTheme.colors.error else LocalContentColor.current,
            maxLines = 1,
        )

        // A cancelled journey never shows the delayed time; its planned time turns the error color
        // and stays struck through if a delay exists.
        if (delay != null && !isCancelled) {
            NTText(
                modifier = Modifier.withContentDescription(contentDescription = null),
                text = delay,
                color = AppTheme.colors.error,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun PlatformText(
    modifier: Modifier = Modifier,
    platform: PlatformDetails,
) {
    // A description exists only when there is platform text, and it uses the new-platform string
    // when the platform changed; with no text, the cell is empty and the description is null.
    val platformContentDescription =
        platform.text?.let {
            stringResource(
                if (platform.hasPlatformChanged) R.string.a11y_platform_new else R.string.a11y_platform,
                it,
            )
        }

    NTText(
        modifier = modifier.withContentDescription(contentDescription = platformContentDescription),
        text = platform.text ?: "",
        textAlign = TextAlign.End,
        color = if (platform.hasPlatformChanged) AppTheme.colors.error else LocalContentColor.current,
        maxLines = 2,
    )
}

@Composable
fun TransfersText(
    modifier: Modifier = Modifier,
    transferText: A11yText?,
) {
    // The description sits on the whole row, so the count and the icon are read together.
    Row(
        modifier = modifier.withContentDescription(contentDescription = transferText?.contentDescription),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.transferIconSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NTText(
            text = transferText?.textString ?: "",
            textAlign = TextAlign.Center,
            maxLines = 1,
        )

        // Without transfer text, the row holds only an empty text and no icon.
        if (transferText != null) {
            NTIconOfType(IconType.Transfer)
        }
    }
}

@Composable
fun DurationText(
    modifier: Modifier = Modifier,
    durationText: A11yText?,
    isDelayed: Boolean,
) {
    // A delayed journey shows its duration in the error color; missing duration text gives an
    // empty cell.
    NTText(
        modifier = modifier.withContentDescription(contentDescription = durationText?.contentDescription),
        text = durationText?.textString ?: "",
        textAlign = TextAlign.Center,
        color = if (isDelayed) AppTheme.colors.error else LocalContentColor.current,
        maxLines = 1,
    )
}

@Composable
private fun HomeRouteDivider() {
    // The horizontal padding matches the rows' dimension17 padding, so dividers line up with the
    // row content.
    NTDivider(
        modifier = Modifier.padding(horizontal = DimenTokens.dimension17),
        thickness = dividerThickness,
    )
}

@Composable
private fun HomeRouteJourneyPlaceholder(numberOfJourneys: Int) {
    // Each placeholder row gets a divider above it, mirroring the Success layout; zero journeys
    // draws nothing.
    repeat(numberOfJourneys) {
        HomeRouteDivider()
        HomeRouteJourneyPlaceholderRow()
    }
}

@Composable
fun DepartureArrivalTimes(journey: HomeJourney) {
    val isCancelled = journey.isCancelled
    // Intrinsic max sizing fits the Box to the times row, so the full-width cancellation line
    // spans only the times and not the whole weighted cell.
    Box(
        modifier =
            Modifier
                .height(IntrinsicSize.Max)
                .width(IntrinsicSize.Max)
                .withContentDescription(contentDescription = journey.a11YContentDescription),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension0P8),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PlannedOrDelayedTimeColumn(stopTime = journey.departure, isCancelled = isCancelled)
            // The arrow is hidden from accessibility because the Box's content description already
            // covers the journey.
            NTIconOfType(
                IconType.ArrowFromTo,
                modifier = Modifier.size(15.dp).semantics { invisibleToUser() },
                color = if (isCancelled) AppTheme.colors.error else LocalContentColor.current,
            )
            PlannedOrDelayedTimeColumn(stopTime = journey.arrival, isCancelled = isCancelled)
        }
        // line through the times of a cancelled journey
        if (isCancelled) {
            // The line is drawn over the times and centred vertically by the Box's
            // contentAlignment.
            NTDivider(
                modifier =
                    Modifier
                        .height(1.dp)
                        .fillMaxWidth(),
                color = AppTheme.colors.error,
            )
        }
    }
}

/**
 * The getters hand out the private sample values, returning the same instance on each call.
 */
fun getSampleJourney(): HomeJourney = sampleJourney

fun getSampleJourneys(): List<HomeJourney> = sampleJourneys

fun getSampleRouteItem(): RouteItem = sampleRouteItem

fun getSamplePlannerOptions(): ApiPlannerOptions = samplePlannerOptions

fun getSampleDeparture(): StopTime = sampleDeparture

fun getSampleArrival(): StopTime = sampleArrival

fun getJourneysState(): Success = journeysState

fun getPlaceholderState(): Loading = placeholderState

fun getErrorState(): Error = errorState

fun getDividerThickness(): Dp = dividerThickness

fun getPlaceholderWidth(): Dp = placeholderWidth
