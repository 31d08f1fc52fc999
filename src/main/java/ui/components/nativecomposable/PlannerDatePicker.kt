/*
 * Shows a dialog for choosing when a planned journey should happen: a type tab row, a 24-hour time
 * wheel, a day pager bounded by an API date range, and an optional Material calendar. The dialog
 * keeps the chosen type and date-time as local state. The wheel, the arrows, swipes and the
 * calendar each write a new date-time through combineTimeOfDay, withDate or withDateFromMillis.
 * All three pass through toDateTimeOrNull, so a moment within two minutes of now becomes null.
 * Apply reports the type and date-time and then calls the dismiss callback. The onNow text reports
 * null instead. When the selected day is outside the range, Apply restarts the app.
 */
package ui.components.nativecomposable

import android.view.LayoutInflater
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.android.util.AmsterdamTime
import app.binding.DialogTimePickerBinding
import logging.Logger
import app.theme.AppTheme
import app.theme.DimenTokens
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import nl.dralara.R
import nl.dralara.domain.TargetDateTime
import nl.dralara.domain.TargetDateTimeType
import nl.dralara.services.api.model.ApiDateRange

/**
 * Nothing reaches onResultRequest while the user is still picking. Type and date-time are reported
 * only when a bottom button is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlannerDateTimePickerDialog(
    targetDateTime: TargetDateTime,
    dateRange: ApiDateRange,
    formatDate: (Instant) -> String,
    onResultRequest: (TargetDateTime) -> Unit,
    restartApp: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.onSurface,
    contentColor: Color = AppTheme.colors.onSurfaceVariant,
) {
    // remember has no key, so a different targetDateTime passed in while the dialog stays composed
    // does not reset these values.
    var selectedType by remember { mutableStateOf(targetDateTime.type) }
    var selectedDateTime by remember { mutableStateOf(targetDateTime.dateTime) }
    var dialogVisible by remember { mutableStateOf(false) }

    // Reports first and dismisses second, so the caller gets the result before the dialog is asked
    // to close.
    val onResult: (OffsetDateTime?) -> Unit = { dateTime ->
        onResultRequest(TargetDateTime(selectedType, dateTime))
        onDismissRequest()
    }

    // Recomputed on every recomposition. A range whose end is before its start gives an empty list
    // here.
    val days = daysInRange(dateRange).map { LocalDate.ofInstant(it, AmsterdamTime.amsterdamZone) }
    // The selected value is read in its own offset. With no selection, the pager is matched
    // against today in Amsterdam.
    val selectedDate = selectedDateTime?.toLocalDate() ?: LocalDate.now(AmsterdamTime.amsterdamZone)
    // This is -1 when the selected day is not in the list, which includes every empty range. That
    // value chooses both the warning text and the restart on Apply.
    val initialDay = days.indexOfFirst { it.isEqual(selectedDate) }

    NTAlertDialog(
        content = {
            Column(verticalArrangement = Arrangement.SpaceBetween) {
                TypeSelectionTabs(
                    selectedType,
                    { selectedType = it },
                    containerColor,
                    contentColor,
                )

                // Each wheel change replaces selectedDateTime, which recomposes TimePicker with
                // the new value and re-registers its listener.
                TimePicker(selectedDateTime, { selectedDateTime = it })

                if (initialDay == -1) {
                    NTText(text = stringResource(R.string.planner_no_journey_time_available))
                    Logger.warn { "Incorrect date in planner" }
                } else {
                    // Arrows and swipes only update selectedDateTime. That changes selectedDate
                    // and therefore initialDay, and DatePickerRow scrolls its pager in response.
                    DatePickerRow(
                        days,
                        initialDay,
                        { formatDate(it.atStartOfDay(AmsterdamTime.amsterdamZone).toInstant()) },
                        { selectedDateTime = selectedDateTime.withDate(it) },
                        { dialogVisible = true },
                    )
                }
            }
        },
        onDismiss = onDismissRequest,
        confirmButton = {
            ButtonRow(
                onConfirm = {
                    // Without a selectable day in the range the app is restarted instead
                    if (initialDay == -1) {
                        restartApp()
                    } else {
                        onResult(selectedDateTime)
                    }
                },
                onDismiss = onDismissRequest,
                onNow = { onResult(null) },
            )
        },
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
    )

    if (dialogVisible) {
        val rangeStart = dateRange.from.atOffset(ZoneOffset.UTC)
        val rangeEnd = dateRange.to.atOffset(ZoneOffset.UTC)
        // With no selection, the picker opens on the current Amsterdam day.
        val initialDateMillis = (selectedDateTime?.atZoneSameInstant(AmsterdamTime.amsterdamZone)?.toLocalDate()
            ?: LocalDate.now(AmsterdamTime.amsterdamZone)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // The Material picker works in UTC-midnight millis, which is why the Amsterdam day above
        // is anchored at UTC midnight. Because remember sits inside this if, the state is dropped
        // when the dialog closes, and each opening starts from the current selection.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = initialDateMillis,
            yearRange = (rangeStart.year..rangeEnd.year),
            selectableDates = object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    // A day cell is selectable when its UTC-midnight millis lies between the two
                    // range instants, with both ends included.
                    return utcTimeMillis >= dateRange.from.toEpochMilli() && utcTimeMillis <= dateRange.to.toEpochMilli()
                }

                override fun isSelectableYear(year: Int): Boolean {
                    // Years come from the range bounds read in UTC, the same as yearRange.
                    return year in rangeStart.year..rangeEnd.year
                }
            },
        )

        // The confirmed millis go through withDateFromMillis, which keeps the current hour and
        // minute and swaps only the day.
        NTSimpleDatePickerDialog(
            onDismissRequest = {
                dialogVisible = false
            },
            onConfirm = { millis ->
                selectedDateTime = selectedDateTime.withDateFromMillis(millis)
            },
            state = datePickerState,
        )
    }
}

/**
 * Wraps a view-based TimePicker that factory inflates once in 24-hour mode. A null dateTime leaves
 * the wheel as it is. A later change is then combined with the current Amsterdam moment.
 */
@Composable
private fun TimePicker(dateTime: OffsetDateTime?, onTimeChanged: (OffsetDateTime?) -> Unit) {
    // update runs on every recomposition. It re-registers the listener so it captures the latest
    // dateTime, then pushes the Amsterdam hour and minute into the view (a change they make reaches
    // that listener, not one holding an older dateTime).
    AndroidView(
        factory = { context ->
            val binding = DialogTimePickerBinding.inflate(LayoutInflater.from(context))
            binding.timePicker.setIs24HourView(true)
            binding.root
        },
        modifier = Modifier.fillMaxWidth(),
        update = { root ->
            val timePicker = DialogTimePickerBinding.bind(root).timePicker
            timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
                onTimeChanged(
                    (dateTime ?: OffsetDateTime.now(AmsterdamTime.amsterdamZone))
                        .combineTimeOfDay(hourOfDay, minute)
                )
            }
            dateTime?.atZoneSameInstant(AmsterdamTime.amsterdamZone)?.let { localDateTime ->
                timePicker.hour = localDateTime.hour
                timePicker.minute = localDateTime.minute
            }
        },
    )
}

/**
 * Builds one segment per TargetDateTimeType entry, in declaration order, and marks the one equal
 * to selectedType. Active and inactive containers share containerColor, so the selected tab stands
 * out only through bold text and a 2 dp divider in contentColor, against a 1 dp outline divider.
 */
@Composable
private fun TypeSelectionTabs(
    selectedType: TargetDateTimeType,
    onSelect: (TargetDateTimeType) -> Unit,
    containerColor: Color,
    contentColor: Color,
) {
    val buttons = TargetDateTimeType.entries.map { type ->
        TextListItem(type, type == selectedType, stringResource(type.displayNameRes))
    }

    singleChoiceSegmentedButtonRowCustom(
        buttons,
        onSelect,
        colors = CustomSegmentedButtonDefaults.colors(
            activeContainerColor = containerColor,
            activeContentColor = contentColor,
            inactiveContainerColor = containerColor,
            inactiveContentColor = AppTheme.colors.outline,
        ),
        divider = SegmentedButtonDivider(verticalPadding = DimenTokens.spacingSmall),
    ) { button: TextListItem<TargetDateTimeType>, selected ->
        Column {
            NTText(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .fillMaxWidth(),
                text = button.text,
                textAlign = TextAlign.Center,
                style = if (selected) AppTheme.typography.boldMedium else AppTheme.typography.regularMedium,
            )
            NTDivider(
                color = if (selected) contentColor else AppTheme.colors.outline,
                thickness = (if (selected) 2 else 1).dp,
            )
        }
    }
}

/**
 * Never changes its page from its own taps. It reports picks through onDateSelected and relies on
 * the caller passing a new initialDay, which the first effect then scrolls to.
 */
@Composable
private fun DatePickerRow(
    days: List<LocalDate>,
    initialDay: Int,
    formatDate: (LocalDate) -> String,
    onDateSelected: (LocalDate) -> Unit,
    onDateClick: () -> Unit,
) {
    val pagerState = rememberPagerState(initialPage = initialDay) { days.size }

    // On first composition the pager already sits on initialDay. Later, an arrow or calendar pick
    // that changes initialDay animates the pager to that page.
    LaunchedEffect(initialDay) {
        pagerState.animateScrollToPage(initialDay)
    }

    // A swipe that settles on another day selects that day.
    LaunchedEffect(pagerState.settledPage) {
        // Example with five days and initialDay 2: a swipe settles on 3 and reports days[3], and
        // initialDay then becomes 3. On the next run settledPage equals initialDay, so nothing is
        // reported twice, and the first settle on load is skipped too.
        if (pagerState.settledPage != initialDay) {
            onDateSelected(days[pagerState.settledPage])
        }
    }

    // Arrow taps call this instead of scrolling, so the actual scroll happens through the
    // initialDay effect.
    val selectPage: (Int) -> Unit = { page -> onDateSelected(days[page]) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Disabled on page 0, so currentPage - 1 never indexes below the list.
        NTIconButton(
            enabled = pagerState.currentPage != 0,
            onClick = { selectPage(pagerState.currentPage - 1) },
            icon = { NTIconOfType(IconType.ChevronLeft, contentDescription = R.string.timepicker_previous) },
        )
        // Tapping the day label sets the flag that opens the full calendar.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .clickable { onDateClick() }
                .minimumInteractiveComponentSize(),
        ) { index ->
            NTText(
                modifier = Modifier.fillMaxWidth(),
                text = formatDate(days[index]),
                textAlign = TextAlign.Center,
            )
        }
        // Disabled on the last page, so currentPage + 1 stays inside days.
        NTIconButton(
            enabled = pagerState.currentPage != pagerState.pageCount - 1,
            onClick = { selectPage(pagerState.currentPage + 1) },
            icon = { NTIconOfType(IconType.ChevronRight, contentDescription = R.string.timepicker_next) },
        )
    }
}

/**
 * The weighted onNow text takes the leftover width and pushes the other two to the end. On the
 * onDismiss text, clickable comes before padding, so the padded area can be tapped too.
 */
@Composable
private fun ButtonRow(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onNow: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        NTText(
            modifier = Modifier
                .weight(1f)
                .clickable { onNow() }
                .minimumInteractiveComponentSize(),
            text = stringResource(R.string.planner_reset_journey_setting),
            style = AppTheme.typography.boldMedium,
            color = AppTheme.colors.primary,
        )
        NTText(
            modifier = Modifier
                .clickable { onDismiss() }
                .minimumInteractiveComponentSize()
                .padding(horizontal = DimenTokens.spacingMedium),
            text = stringResource(R.string.planner_journey_cancel_button),
            style = AppTheme.typography.boldMedium,
            color = AppTheme.colors.textSecondary,
        )
        NTText(
            modifier = Modifier
                .clickable { onConfirm() }
                .minimumInteractiveComponentSize(),
            text = stringResource(R.string.planner_journey_apply_button),
            style = AppTheme.typography.boldMedium,
            color = AppTheme.colors.primary,
        )
    }
}

// A result within the next two minutes counts as "now" and is returned as null
private fun LocalDate.toDateTimeOrNull(time: LocalTime): OffsetDateTime? {
    // The pick is compared as a local date-time against the current Amsterdam time from
    // nowAmsterdamToMinute.
    val dateTime = atTime(time)
    val nowTime = AmsterdamTime.nowAmsterdamToMinute().toLocalDateTime()
    // Example with now at 14:30: picks of 14:30 or 14:32 return null, while 14:33 and 14:29 keep
    // their value. Earlier times are therefore never turned into now.
    if (dateTime >= nowTime && dateTime <= nowTime.plusMinutes(2)) {
        return null
    }
    // Attaching the Amsterdam zone gives the offset valid on that day. In java.time, a local time
    // inside a spring-forward gap moves later by the length of the gap.
    return dateTime.atZone(AmsterdamTime.amsterdamZone).toOffsetDateTime()
}

private fun OffsetDateTime?.withDateFromMillis(millis: Long): OffsetDateTime? {
    // Picker millis are UTC midnight. Read in Amsterdam, one or two hours ahead, they land at
    // 01:00 or 02:00 of the same calendar day.
    val newDay = LocalDate.ofInstant(Instant.ofEpochMilli(millis), AmsterdamTime.amsterdamZone)
    return withDate(newDay)
}

private fun OffsetDateTime?.withDate(day: LocalDate): OffsetDateTime? {
    // A null value borrows the current Amsterdam hour and minute, so picking a day with nothing
    // selected keeps the present clock time.
    val dateTime = this ?: AmsterdamTime.nowAmsterdamToMinute()
    return day.toDateTimeOrNull(LocalTime.of(dateTime.hour, dateTime.minute).withNano(0))
}

private fun OffsetDateTime.combineTimeOfDay(hour: Int, minute: Int): OffsetDateTime? {
    // The day is the value's own local date, so only the hour and minute change.
    val day = toLocalDate() ?: LocalDate.now(AmsterdamTime.amsterdamZone)
    return day.toDateTimeOrNull(LocalTime.of(hour, minute).withNano(0))
}

/**
 * Walks from range.from in fixed 24-hour steps up to and including range.to, so every entry keeps
 * the time of day of from in UTC. Example: a to exactly 48 hours after from gives three instants.
 */
private fun daysInRange(range: ApiDateRange): List<Instant> {
    val days = mutableListOf<Instant>()
    var day = range.from
    while (day <= range.to) {
        days.add(day)
        day = day.plus(1, ChronoUnit.DAYS)
    }
    return days
}

/**
 * Produces an abbreviated weekday, an unpadded day of month and a short month name in the default
 * locale. It is rendered in Amsterdam time, so the weekday follows the Amsterdam calendar day.
 */
internal fun formatDay(instant: Instant): String =
    DateTimeFormatter.ofPattern("EE d MMM")
        .withZone(AmsterdamTime.amsterdamZone)
        .withLocale(Locale.getDefault())
        .format(instant)
