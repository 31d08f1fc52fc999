/*
 * Shows a home-screen alarm-clock button and a modal bottom sheet that lists active departure
 * alarms. HomeActiveDepartureAlarmBottomSheet hosts the sheet, and its content lists one row per
 * alarm. Each row measures its own height and reports it upward. The content adds up the heights
 * of the first three rows, and the sheet sets its height to that sum plus a fixed 164 dp. Tapping
 * a row opens its journey and swiping deletes it, both through callbacks that the caller supplies.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.closeButton
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTModalBottomSheet
import ui.components.nativecomposable.NTSwipeToDismissBox
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.monospaceNumbers
import ui.components.nativecomposable.circleIconButton
import ui.components.custom.CountdownTimer
import ui.helpers.DpSaver
import app.theme.AppTheme
import app.theme.DimenTokens
import java.util.concurrent.TimeUnit
import nl.dralara.R
import nl.dralara.database.entity.DepartureAlarm
import ui.components.custom.FromToText

private val sampleAlarms = listOf(
    DepartureAlarm("A", "Breda", "Rotterdam", 1234, 4321, 1, "4 minutes"),
    DepartureAlarm(
        "B",
        "Tramhalte Wiersdijk (Tram), Nieuwegein",
        "Julianaplein, Amsterdam",
        1234,
        4321,
        1,
        "Di 28 november 12:23",
    ),
)

@Composable
fun HomeActiveNotificationsIcon(
    showIcon: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When showIcon is false nothing is emitted, so the modifier and onClick passed in go unused.
    if (showIcon) {
        circleIconButton(
            iconType = IconType.AlarmClock,
            onClick = onClick,
            modifier = modifier,
            size = 40.dp,
            containerColor = AppTheme.colors.surfaceVariant,
            contentColor = AppTheme.colors.onSurfaceVariant,
        )
    }
}

/**
 * Draws one alarm row: the from/to text, an alarm icon followed by either the alarm time or a
 * countdown, and a trailing arrow icon. A divider follows the row only when showDivider is false.
 * The sheet passes true only for the last index, so dividers separate rows without one after the
 * final row.
 */
@Composable
private fun ActiveDepartureAlarmItem(
    onJourneyClicked: (journeyId: String) -> Unit,
    alarm: DepartureAlarm,
    showDivider: Boolean,
    onHeightChanged: (Dp) -> Unit,
    formatCountDown: (seconds: Long) -> String,
) {
    val density = LocalDensity.current
    // Height is read after the padding is applied, so the reported value is the full padded row
    // height, converted from pixels to dp with the current density. It is reported again on every
    // global positioning pass, not only on the first.
    val r =
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.sheetBackground)
            .clickable { onJourneyClicked(alarm.journeyId) }
            .padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03)
            .onGloballyPositioned { layoutCoordinates: LayoutCoordinates ->
                onHeightChanged(with(density) { layoutCoordinates.size.height.toDp() })
            }
    Row(
        modifier = r,
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
        ) {
            FromToText(
                from = alarm.from,
                to = alarm.to,
                modifier = Modifier.padding(start = DimenTokens.dimension01),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NTIcon(
                    type = IconType.AlarmClock,
                    modifier = Modifier.size(DimenTokens.dimension05),
                )
                // Seconds until the alarm are computed during composition and handed to
                // CountdownTimer as its starting value.
                val seconds = alarm.getSecondsBetweenNowAndAlarm()
                // From 24 hours on, the alarm time is shown instead of a countdown
                if (TimeUnit.SECONDS.toHours(seconds) >= (24).toLong()) {
                    // Example: 90000 seconds converts to 25 hours, so the row shows
                    // alarmTimeLabel. 82800 seconds is 23 hours, so it falls through to the
                    // countdown branch.
                    NTText(
                        text = alarm.alarmTimeLabel,
                    )
                } else {
                    // Zero or negative seconds show the alert_now string in the plain style.
                    // Positive values go through formatCountDown and use monospaced digits, so the
                    // text width stays steady as the digits change.
                    CountdownTimer(seconds) { theSeconds: Long ->
                        val label =
                            when {
                                theSeconds > 0 -> formatCountDown(theSeconds)
                                else -> stringResource(R.string.alert_now)
                            }
                        val style =
                            when {
                                theSeconds > 0 -> AppTheme.typography.regularMedium.monospaceNumbers()
                                else -> AppTheme.typography.regularMedium
                            }
                        NTText(
                            text = label,
                            style = style,
                        )
                    }
                }
            }
        }
        NTIcon(
            type = IconType.ArrowFromTo,
            modifier = Modifier.size(DimenTokens.dimension07),
        )
    }
    if (!showDivider) {
        NTDivider(
            modifier =
                Modifier.padding(
                    horizontal = DimenTokens.dimension05,
                ),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.HomeActiveDepartureAlarmBottomSheet(
    activeDepartureAlarms: List<DepartureAlarm>,
    showBottomSheet: Boolean,
    onAlarmClicked: (journeyId: String) -> Unit,
    onDismissRequest: () -> Unit,
    onDepartureAlarmDelete: (departureAlarm: DepartureAlarm) -> Unit,
    formatCountDown: (seconds: Long) -> String,
) {
    // Stored with DpSaver, so the last summed row height survives recreation of saveable state. It
    // starts at 0 dp, which gives a 164 dp sheet until the rows report their sizes.
    var sheetHeight by rememberSaveable(stateSaver = DpSaver) {
        mutableStateOf(0.dp)
    }
    // skipPartiallyExpanded opens the sheet straight to its full state, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    NTModalBottomSheet(
        visible = showBottomSheet,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.align(Alignment.CenterHorizontally).height(sheetHeight + 164.dp),
        sheetState = sheetState,
        containerColor = AppTheme.colors.sheetBackground,
    ) {
        HomeActiveDepartureAlarmBottomSheetContent(
            departureAlarms = activeDepartureAlarms,
            onAlarmClicked = onAlarmClicked,
            onDismissRequest = onDismissRequest,
            onHeightChanged = { sheetHeight = it },
            onDepartureAlarmDelete = onDepartureAlarmDelete,
            formatCountDown = formatCountDown,
        )
    }
}

@Composable
private fun HomeActiveDepartureAlarmBottomSheetContent(
    departureAlarms: List<DepartureAlarm>,
    onAlarmClicked: (journeyId: String) -> Unit,
    onDismissRequest: () -> Unit,
    onHeightChanged: (Dp) -> Unit,
    onDepartureAlarmDelete: (departureAlarm: DepartureAlarm) -> Unit,
    formatCountDown: (seconds: Long) -> String,
) {
    // Measured heights of the first three items; their sum is reported through onHeightChanged
    var paddings by remember {
        // Held with plain remember, so these measurements are lost when the content leaves
        // composition and are rebuilt as the rows measure again.
        mutableStateOf(Triple(0.dp, 0.dp, 0.dp))
    }

    Box {
        Column {
            NTText(
                modifier = Modifier.fillMaxWidth().padding(horizontal = DimenTokens.dimension05),
                text = stringResource(R.string.alerts),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.boldXL,
            )
            // The bottom content padding adds dimension07 of space after the last row inside the
            // scrollable list.
            NTLazyColumn(
                verticalArrangement = Arrangement.spacedBy(0.dp),
                contentPadding = PaddingValues(bottom = DimenTokens.dimension07),
            ) {
                // Keys in a lazy list must be unique, so two alarms with the same journeyId would
                // fail here. Keying by journeyId also keeps swipe and item state with the right
                // alarm when a deletion shifts the indices.
                itemsIndexed(
                    departureAlarms,
                    key = { _, departureAlarm -> departureAlarm.journeyId },
                ) { index, alarm ->
                    NTSwipeToDismissBox(
                        onDismissAction = { onDepartureAlarmDelete(alarm) },
                    ) {
                        ActiveDepartureAlarmItem(
                            onJourneyClicked = onAlarmClicked,
                            alarm = alarm,
                            showDivider = index == departureAlarms.size - 1,
                            onHeightChanged = { height ->
                                when (index) {
                                    // Rows at index 3 or higher change nothing in the triple but
                                    // still report the current sum again. With fewer than three
                                    // alarms the unused slots stay at 0 dp. If the list later
                                    // shrinks, a slot keeps its old height because nothing resets
                                    // it.
                                    0 -> paddings = paddings.copy(first = height)
                                    1 -> paddings = paddings.copy(second = height)
                                    2 -> paddings = paddings.copy(third = height)
                                }
                                onHeightChanged(paddings.first + paddings.second + paddings.third)
                            },
                            formatCountDown = formatCountDown,
                        )
                    }
                }
            }
        }
        // Drawn last in the Box, so the close button sits over the top-right corner of the
        // centered title row.
        closeButton(Modifier.align(Alignment.TopEnd), onClick = onDismissRequest)
    }
}
