/*
 * Groups the date-picker chevron icons and two preview dialogs as singleton objects, each with a
 * composable Content, and exposes each Content through a stored composable lambda at the bottom.
 * Both previews build a PlannerDateTimePickerDialog with a date range computed from Instant.now()
 * during composition, format dates with formatDay, and ignore every callback.
 */
package ui.components.nativecomposable

import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import nl.dralara.R
import nl.dralara.domain.TargetDateTime
import nl.dralara.domain.TargetDateTimeType
import nl.dralara.services.api.model.ApiDateRange

object DatePickerSingletons {

    object ChevronLeftIcon {
        @Composable
        fun Content() {
            // The left chevron uses the "previous" timepicker string as its content description,
            // and the right chevron below uses the "next" string.
            NTIconOfType(IconType.ChevronLeft, contentDescription = R.string.timepicker_previous)
        }
    }

    object ChevronRightIcon {
        @Composable
        fun Content() {
            NTIconOfType(IconType.ChevronRight, contentDescription = R.string.timepicker_next)
        }
    }

    /**
     * A preview of the date picker with a default target time and a range of the next ten days.
     */
    object DatePickerPreviewShort {
        @Composable
        fun Content() {
            // now is read on each composition, so the range moves with the clock: at 09:00 on day
            // D it spans D 09:00 to D+10 09:00.
            val now = Instant.now()
            // Relies on TargetDateTime's constructor defaults for type and time.
            val time = TargetDateTime()

            PlannerDateTimePickerDialog(
                targetDateTime = time,
                dateRange = ApiDateRange(
                    from = now,
                    to = now.plus(10, ChronoUnit.DAYS)
                ),
                formatDate = ::formatDay,
                onResultRequest = {
                    // do nothing
                },
                restartApp = {
                    // do nothing
                },
                onDismissRequest = {
                    // do nothing
                },
            )
        }
    }
    /**
     * A preview of the date picker with an arrival time two days ahead and a range around it.
     */
    object DatePickerPreviewRange {
        @Composable
        fun Content() {
            val now = Instant.now()
            // An arrival target two days and two hours ahead at UTC offset: with now 08:00Z on day
            // D, the target is D+2 10:00Z, inside the range below.
            val time = TargetDateTime(
                type = TargetDateTimeType.Arrival,
                dateTime = now.plus(2, ChronoUnit.DAYS).plus(2, ChronoUnit.HOURS)
                    .atOffset(ZoneOffset.UTC),
            )

            PlannerDateTimePickerDialog(
                targetDateTime = time,
                dateRange = ApiDateRange(
                    from = now.minus(3, ChronoUnit.DAYS),
                    to = now.plus(10, ChronoUnit.DAYS)
                ),
                formatDate = ::formatDay,
                onResultRequest = {
                    // do nothing
                },
                restartApp = {
                    // do nothing
                },
                onDismissRequest = {
                    // do nothing
                },
            )
        }
    }

    /**
     * These lambdas wrap each Content so the composables can be passed around as function values.
     */
    val chevronLeftIcon = @Composable { ChevronLeftIcon.Content() }
    val chevronRightIcon = @Composable { ChevronRightIcon.Content() }
    val shortDatePreview = @Composable { DatePickerPreviewShort.Content() }
    val rangeDatePreview = @Composable { DatePickerPreviewRange.Content() }

}
