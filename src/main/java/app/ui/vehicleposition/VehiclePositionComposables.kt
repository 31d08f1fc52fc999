/*
 * Draws a vehicle's journey as a bottom sheet: a header row with line, destination, operator, live
 * state and occupancy, and a lazy list with one row per stop. vehiclePositionBottomSheetContent
 * passes each stop to vehiclePositionListItem. Each row measures its own height and reports it
 * back up. The content keeps the Previous-status row's height in state and passes it to every row,
 * so the live vehicle icon can sit between two stops. It also gathers the heights of the current
 * stop and the next two into a peek height for the caller. Line and circle colours come from
 * getLineColor, using each stop's position relative to the vehicle and the live flag.
 */
package app.ui.vehicleposition

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.util.occupancyContentDescriptionRes
import app.android.util.occupancyIconRes
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTLazyColumn
import app.ui.components.NTModalBottomSheetMeasuredHeight
import app.ui.components.NTStopCircle
import ui.components.nativecomposable.NTText
import app.ui.components.NTVerticalLine
import app.ui.timetable.TimeText
import com.google.android.gms.maps.model.LatLng
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiPlatform
import nl.dralara.services.api.model.ApiTimetableModality
import nl.dralara.services.api.model.TimeTableModalityType
import nl.dralara.services.api.model.TimeTableStatus

/**
 * Vertical padding around each stop's name column and top padding of its time column.
 */
private val stopPaddingBase = DimenTokens.dimension04
/**
 * Distance from a row's top to its stop circle, and the base for the live icon's vertical offset.
 */
private val iconPadding = 14.dp
/**
 * Used as the stop circle size and in the live icon offset calculation, so circle geometry and
 * icon placement stay in step.
 */
private val lineSpacing = 12.dp
/**
 * Size of the live icon's background image; half of it is subtracted when centring the icon
 * between stops.
 */
private val liveIconSize = 44.dp

private val previewModality = ApiTimetableModality(
    modality = TimeTableModalityType.Bus,
    transportModeName = "Bus"
)

/**
 * Sample stops cover Start, InBetween and End positions, a delayed stop, a selected stop, and null
 * planned or actual times or both, so TimeText's null handling can be checked.
 */
private val previewStop = TimetableStop(
    fullName = "Stop 1",
    municipality = "Plaats 1",
    latLong = LatLng(1.0, 1.0),
    timePlanned = "10:00",
    timeActual = "10:00",
    status = TimeTableStatus.OnTime,
    occupancy = ApiOccupancy.Medium,
    positionInRoute = StopPosition.Start,
    positionRelativeToLivePosition = StopStatus.Past,
    offsetMarker = 0f,
    snippet = "",
    selectedStop = false
)

private val previewStop2 = TimetableStop(
    fullName = "Stop 2, Stop 2, Stop 2, Stop 2, Stop 2, Stop 2, Stop 2, Stop 2",
    municipality = "Plaats 2",
    latLong = LatLng(2.0, 2.0),
    timePlanned = "11:00",
    timeActual = "11:00",
    status = TimeTableStatus.OnTime,
    occupancy = ApiOccupancy.Medium,
    positionInRoute = StopPosition.InBetween,
    positionRelativeToLivePosition = StopStatus.Previous,
    offsetMarker = 0f,
    snippet = "",
    selectedStop = false
)

private val previewStop3 = TimetableStop(
    fullName = "Stop 3",
    municipality = "Plaats 3",
    latLong = LatLng(3.0, 3.0),
    timePlanned = "12:30",
    timeActual = "12:40",
    status = TimeTableStatus.Delayed,
    occupancy = ApiOccupancy.Medium,
    positionInRoute = StopPosition.InBetween,
    positionRelativeToLivePosition = StopStatus.Next,
    offsetMarker = 0f,
    snippet = "",
    selectedStop = true
)

private val previewStop4 = TimetableStop(
    fullName = "Stop 4",
    municipality = "Plaats 4: planned == null",
    latLong = LatLng(4.0, 4.0),
    timePlanned = null,
    timeActual = "14:00",
    status = TimeTableStatus.OnTime,
    occupancy = ApiOccupancy.Medium,
    positionInRoute = StopPosition.InBetween,
    positionRelativeToLivePosition = StopStatus.Future,
    offsetMarker = 0f,
    snippet = "",
    selectedStop = false
)

private val previewStop5 = TimetableStop(
    fullName = "Stop 5",
    municipality = "Plaats 5: actual == null",
    latLong = LatLng(4.0, 4.0),
    timePlanned = "12:30",
    timeActual = null,
    status = TimeTableStatus.OnTime,
    occupancy = ApiOccupancy.Medium,
    positionInRoute = StopPosition.InBetween,
    positionRelativeToLivePosition = StopStatus.Future,
    offsetMarker = 0f,
    snippet = "",
    selectedStop = false
)

private val previewStop6 = TimetableStop(
    fullName = "Stop 6",
    municipality = "Plaats 6: planned && actual == null",
    latLong = LatLng(4.0, 4.0),
    timePlanned = null,
    timeActual = null,
    status = TimeTableStatus.OnTime,
    occupancy = ApiOccupancy.Medium,
    positionInRoute = StopPosition.End,
    positionRelativeToLivePosition = StopStatus.Future,
    offsetMarker = 0f,
    snippet = "",
    selectedStop = false
)

/**
 * Same stops with the vehicle between stop 2 (Previous) and stop 3 (Next).
 */
private val previewStops = listOf(
    previewStop.copy(positionRelativeToLivePosition = StopStatus.Past),
    previewStop2.copy(positionRelativeToLivePosition = StopStatus.Previous),
    previewStop3.copy(positionRelativeToLivePosition = StopStatus.Next),
    previewStop4.copy(positionRelativeToLivePosition = StopStatus.Future),
    previewStop5.copy(positionRelativeToLivePosition = StopStatus.Future),
    previewStop6.copy(positionRelativeToLivePosition = StopStatus.Future),
)

/**
 * Variant where every stop is Past except the last, which is the CurrentStop, as at the end of a
 * trip.
 */
private val previewStopsLastReached = listOf(
    previewStop.copy(positionRelativeToLivePosition = StopStatus.Past),
    previewStop2.copy(positionRelativeToLivePosition = StopStatus.Past),
    previewStop3.copy(positionRelativeToLivePosition = StopStatus.Past),
    previewStop4.copy(positionRelativeToLivePosition = StopStatus.Past),
    previewStop5.copy(positionRelativeToLivePosition = StopStatus.Past),
    previewStop6.copy(positionRelativeToLivePosition = StopStatus.CurrentStop),
)

private val previewTrip = TimetableJourney(
    journeyNumber = "1049",
    status = TimeTableStatus.OnTime,
    modality = previewModality,
    destination = ApiPlatform("Groningen Centraal", "Groningen"),
    intermediateStops = previewStops,
    dataMapMarkers = emptyList(),
    polyLines = emptyList()
)

private val previewServiceDay = TimetableLivePosition(
    dateTime = "1-1-2010",
    markerDataBackground = null,
    markerData = null
)

/**
 * Complete sample state combining the sample trip with a live, coloured line, for rendering the
 * header and list outside real data.
 */
private val previewViewState = VehiclePositionViewState(
    dataOwnerCode = "QBUZZ",
    linePlanningNumber = "m388",
    linePublicName = "388",
    operatorName = "Qbuzz",
    operatorCode = 1,
    serviceBackgroundColor = Color.Blue,
    serviceForegroundColor = Color.White,
    journey = previewTrip,
    isLive = true,
    occupation = ApiOccupancy.Medium,
    timetableLivePosition = previewServiceDay,
)

/**
 * Picks the colour for a stop's line segment and circle. Callers pass isLive as isSelected, so a
 * journey that is not live draws everything in textPrimary.
 */
@Composable
private fun getLineColor(
    stopStatus: StopStatus,
    isSelected: Boolean,
): Color =
    when {
        isSelected.not() -> AppTheme.colors.textPrimary
        // Stops behind the vehicle keep the primary colour; CurrentStop, Next and Future stops get
        // the accent colour.
        stopStatus == StopStatus.Past || stopStatus == StopStatus.Previous -> AppTheme.colors.textPrimary
        else -> AppTheme.colors.accent
    }

@Composable
fun vehiclePositionBottomSheetContent(
    viewState: VehiclePositionViewState,
    onStopClicked: (TimetableStop) -> Unit,
    onLiveLocationClicked: () -> Unit,
    onPeekHeightCalculated: (Dp) -> Unit,
    autoExpand: Boolean,
    defaultPeekHeight: Dp,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Height of the row whose stop is Previous. Every row reads it to offset the live icon, and it
    // starts at 0.dp until that row is laid out.
    var lastStopHeight by remember { mutableStateOf(0.dp) }
    // Measured heights of the current stop and the two stops after it. A 0.dp slot means not
    // measured yet, so each slot is filled once.
    var peekHeights by remember { mutableStateOf(Triple(0.dp, 0.dp, 0.dp)) }
    val currentStopIndex = viewState.currentStopIndex
    // Opens the list with the current stop as its first visible item.
    val lazyListState = rememberLazyListState(currentStopIndex)

    // When the sheet does not expand on its own, scroll to the current stop after a short delay.
    LaunchedEffect(autoExpand) {
        // When autoExpand is true, the list is left at its initial position.
        if (!autoExpand) {
            coroutineScope.launch {
                delay(100)
                lazyListState.animateScrollToItem(currentStopIndex)
            }
        }
    }

    // Without auto expand, the bottom padding equals the default peek height, so the last stops
    // can still scroll above the collapsed sheet.
    val contentBottomPadding = if (autoExpand) DimenTokens.dimension01 else defaultPeekHeight
    // Animates the padding change over 300 ms when autoExpand flips, instead of jumping.
    val animatedContentBottomPadding by animateDpAsState(
        targetValue = contentBottomPadding,
        animationSpec = tween(300),
        label = "animateBottomPadding"
    )

    NTLazyColumn(
        modifier = modifier,
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        contentPadding = PaddingValues(
            start = DimenTokens.dimension14,
            top = 0.dp,
            end = DimenTokens.dimension01,
            bottom = animatedContentBottomPadding,
        ),
    ) {
        val stops = viewState.journey.intermediateStops
        // The index is needed to match each row against currentStopIndex for the peek height
        // slots.
        itemsIndexed(stops) { index, stop ->
            vehiclePositionListItem(
                stop = stop,
                modifier = Modifier.clickable { onStopClicked(stop) },
                modality = viewState.journey.modality.modality,
                isLive = viewState.isLive,
                lastStopHeight = lastStopHeight,
                density = density,
                saveHeightLastStop = { height -> lastStopHeight = height },
                // The heights of the current stop and the two stops after it make up the peek height.
                onHeightCalculated = { height ->
                    if (index == currentStopIndex) {
                        // Later re-layouts of the same row are ignored once its slot holds a
                        // height. A row measured at exactly 0.dp would leave its slot open. The
                        // triple is reported again each time a slot fills, so the caller gets 1,
                        // then 2, then 3 measured heights.
                        if (peekHeights.first == 0.dp) {
                            peekHeights = peekHeights.copy(first = height)
                            onPeekHeightCalculated(NTModalBottomSheetMeasuredHeight(peekHeights))
                        }
                    } else if (index == currentStopIndex + 1) {
                        if (peekHeights.second == 0.dp) {
                            peekHeights = peekHeights.copy(second = height)
                            onPeekHeightCalculated(NTModalBottomSheetMeasuredHeight(peekHeights))
                        }
                    } else if (index == currentStopIndex + 2 && peekHeights.third == 0.dp) {
                        peekHeights = peekHeights.copy(third = height)
                        onPeekHeightCalculated(NTModalBottomSheetMeasuredHeight(peekHeights))
                    }
                },
                onClickModalityIcon = onLiveLocationClicked,
            )
        }
    }
}

@Composable
fun vehiclePositionBottomSheetHeader(
    viewState: VehiclePositionViewState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(DimenTokens.dimension01),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The modality drives the header icon, whether a line name is shown at all, and the
        // transport mode text.
        val modality = viewState.journey.modality.modality
        NTIcon(
            res = modality.imageId,
            contentDescriptionRes = modality.contentDescriptionId,
            tint = AppTheme.colors.textPrimary,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = DimenTokens.headerSpacing)
        ) {
            val isNotTrain = viewState.journey.modality.modality != TimeTableModalityType.Train
            // The line name is padded with spaces when a service colour exists, so its background
            // span extends past the digits. For example, "388" becomes " 388 ". Train journeys
            // show no line name.
            val lineName = if (isNotTrain && viewState.serviceBackgroundColor != null) {
                " " + viewState.linePublicName + " "
            } else if (isNotTrain) {
                viewState.linePublicName
            } else {
                ""
            }
            NTText(
                text = buildAnnotatedString {
                    // Without a service background, the span has an unspecified background and the
                    // name uses the normal text colour.
                    val backgroundColor = viewState.serviceBackgroundColor ?: Color.Unspecified
                    // The line colours are only used together with a known background colour.
                    val textColor = if (viewState.serviceForegroundColor != null && backgroundColor != Color.Unspecified) {
                        viewState.serviceForegroundColor
                    } else {
                        AppTheme.colors.textPrimary
                    }
                    append(AnnotatedString(lineName, SpanStyle(color = textColor, background = backgroundColor)))
                    // The separating space is only added when a line name exists, so a train
                    // header starts directly with the destination.
                    if (lineName.isNotEmpty()) {
                        append(" ")
                    }
                    append(
                        AnnotatedString(
                            viewState.journey.destination.actual,
                            SpanStyle(color = AppTheme.colors.textPrimary)
                        )
                    )
                },
                style = AppTheme.typography.boldMedium,
                maxLines = 2,
            )
            NTText(
                modifier = Modifier.padding(top = DimenTokens.textSpacing),
                text = viewState.operatorName + " " + viewState.journey.modality.transportModeName,
                color = AppTheme.colors.textSecondary,
                maxLines = 1,
            )
        }
        Column(
            horizontalAlignment = Alignment.End
        ) {
            // One colour for both the live label and the live icon: accent when live, secondary
            // text colour otherwise.
            val liveColor = if (viewState.isLive) AppTheme.colors.accent else AppTheme.colors.textSecondary
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                NTText(
                    textRes = if (viewState.isLive) 2132019388 else 2132019389,
                    style = AppTheme.typography.boldMedium,
                    color = liveColor,
                )
                NTIconOfType(
                    iconType = IconType.Live,
                    color = liveColor,
                )
            }
            // Occupancy icon and description come from the occupancy value. The icon is only
            // emphasised when the data is live and the occupancy is not Unknown.
            NTIcon(
                modifier = Modifier.padding(top = DimenTokens.textSpacing),
                res = occupancyIconRes(viewState.occupation),
                contentDescriptionRes = occupancyContentDescriptionRes(viewState.occupation),
                tint = if (viewState.isLive && viewState.occupation != ApiOccupancy.Unknown) {
                    AppTheme.colors.textPrimary
                } else {
                    AppTheme.colors.textSecondary
                },
            )
        }
    }
}

@Composable
fun vehiclePositionListItem(
    stop: TimetableStop,
    modality: TimeTableModalityType,
    isLive: Boolean,
    density: Density,
    lastStopHeight: Dp,
    saveHeightLastStop: (Dp) -> Unit,
    onHeightCalculated: (Dp) -> Unit,
    onClickModalityIcon: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min gives the row a definite height, so the fillMaxHeight children (the line
    // box, text column and time) all stretch to the tallest content.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .onGloballyPositioned { coordinates ->
                val height = with(density) { coordinates.size.height.toDp() }
                // Only the Previous-status row stores its height. The live icon in the Next row
                // uses it to sit between the two circles.
                if (stop.positionRelativeToLivePosition == StopStatus.Previous) {
                    saveHeightLastStop(height)
                }
                // Reported on every layout pass; the content decides whether this row feeds a peek
                // height slot.
                onHeightCalculated(height)
            },
    ) {
        // Fixed 48 dp gutter. Its children are drawn in order, so the circle covers the line and
        // the live icon sits on top of both.
        Box(
            modifier = Modifier
                .width(48.dp)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            vehiclePositionLine(stop, isLive)
            vehiclePositionStopIcon(stop, isLive)
            vehiclePositionLiveIcon(stop, modality, lastStopHeight, isLive, onClickModalityIcon)
        }
        // Stops already passed are dimmed; the current and upcoming stops use the primary text
        // colour.
        val textColor = when (stop.positionRelativeToLivePosition) {
            StopStatus.Past, StopStatus.Previous -> AppTheme.colors.textSecondary
            StopStatus.CurrentStop, StopStatus.Next, StopStatus.Future -> AppTheme.colors.textPrimary
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = DimenTokens.textSpacing, vertical = stopPaddingBase),
            verticalArrangement = Arrangement.Center
        ) {
            NTText(
                text = stop.fullName,
                style = if (stop.selectedStop) {
                    AppTheme.typography.boldMedium
                } else {
                    AppTheme.typography.regularMedium
                },
                color = textColor,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            NTText(
                text = stop.municipality,
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        TimeText(
            planned = stop.timePlanned,
            actual = stop.timeActual,
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = stopPaddingBase),
            contentDescription = stringResource(2132019341),
            showChange = stop.timePlanned != stop.timeActual,
            color = textColor,
            horizontalAlignment = Alignment.End,
        )
    }
}

@Composable
private fun BoxScope.vehiclePositionLine(stop: TimetableStop, isLive: Boolean) {
    // The first stop's line starts 18 dp from the row top and runs to the bottom. The last stop's
    // line fills the top 30% down to its circle. Middle stops span the full row, so segments join
    // across rows.
    NTVerticalLine(
        modifier = Modifier
            .fillMaxHeight(if (stop.positionInRoute == StopPosition.End) 0.3f else 1f)
            .padding(top = if (stop.positionInRoute == StopPosition.Start) iconPadding + 4.dp else 0.dp)
            .align(
                when (stop.positionInRoute) {
                    StopPosition.Start -> Alignment.BottomCenter
                    StopPosition.InBetween -> Alignment.Center
                    StopPosition.End -> Alignment.TopCenter
                }
            ),
        color = getLineColor(stop.positionRelativeToLivePosition, isLive),
        width = 3.dp,
    )
}

@Composable
private fun BoxScope.vehiclePositionStopIcon(
    stop: TimetableStop,
    isLive: Boolean,
) {
    // The circle is pinned at iconPadding from the row top, so it lines up with the line segments
    // regardless of row height.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = iconPadding),
        contentAlignment = Alignment.Center
    ) {
        // Same colour rule as the line, so a stop's circle and segment always match.
        NTStopCircle(
            isLastStop = stop.positionInRoute == StopPosition.End,
            size = lineSpacing,
            color = getLineColor(stop.positionRelativeToLivePosition, isLive),
            backgroundColor = AppTheme.colors.background,
        )
    }
}

@Composable
private fun BoxScope.vehiclePositionLiveIcon(
    stop: TimetableStop,
    modality: TimeTableModalityType,
    lastStopHeight: Dp,
    isLive: Boolean,
    onClickModalityIcon: () -> Unit,
) {
    // The icon only appears for a live journey, on the CurrentStop row or the Next row. Both
    // statuses would draw it if both were present.
    if (isLive &&
        (stop.positionRelativeToLivePosition == StopStatus.CurrentStop ||
                stop.positionRelativeToLivePosition == StopStatus.Next)
    ) {
        // Before the next stop the icon is moved up to sit between the previous stop and this one.
        val offsetY = if (stop.positionRelativeToLivePosition == StopStatus.CurrentStop) {
            0.dp
        } else {
            // The icon's centre lands halfway between the previous circle centre and this row's
            // circle centre. With lastStopHeight 72 dp: 14 - (72 - 12) / 2 - 22 = -38 dp, so the
            // icon centre sits at -16 dp. The previous circle centre is at -52 dp and this one at
            // 20 dp, giving a midpoint of -16 dp. Before the Previous row is measured,
            // lastStopHeight is 0 and the offset is -2 dp.
            iconPadding - (lastStopHeight - lineSpacing) / 2 - liveIconSize / 2
        }
        // The offset moves only the drawing, not the layout, so the icon can extend above the row
        // into the previous one while staying clickable.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopCenter)
                .offset(y = offsetY)
                .clickable { onClickModalityIcon() },
            contentAlignment = Alignment.Center
        ) {
            // The background image switches with the system dark theme. The modality marker is
            // drawn centred on top of it, tinted onAccent.
            Image(
                painter = painterResource(if (isSystemInDarkTheme()) 2131231379 else 2131231378),
                contentDescription = null,
                modifier = Modifier
                    .size(liveIconSize)
                    .align(Alignment.Center),
            )
            NTIcon(
                res = modality.markerImageId,
                modifier = Modifier.align(Alignment.Center),
                contentDescriptionRes = modality.contentDescriptionId,
                tint = AppTheme.colors.onAccent,
            )
        }
    }
}
