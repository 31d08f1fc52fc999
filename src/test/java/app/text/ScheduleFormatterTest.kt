/*
 * Runs the schedule formatter on a fixed clock in the Amsterdam zone with an English locale, so
 * relative dates and durations come out the same on every run. Expected strings are built from the
 * same string resources the formatter reads.
 */
package app.text

import app.android.util.AmsterdamTime
import app.platform.ResourceService
import java.time.Clock
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import javax.inject.Provider
import nl.dralara.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every other instant in the tests is an offset from this fixed moment.
     */
    private val now = Instant.parse("2026-03-10T10:00:00Z")
    private val formatter = ScheduleFormatter(
        ResourceService(context),
        Provider { Locale.ENGLISH },
        Clock.fixed(now, AmsterdamTime.amsterdamZone),
    )

    /**
     * Formats an instant with a pattern taken from resources, in the same zone and locale as the
     * formatter, to build expected text.
     */
    private fun pattern(id: Int, instant: Instant) = DateTimeFormatter.ofPattern(context.getString(id))
        .withZone(AmsterdamTime.amsterdamZone).withLocale(Locale.ENGLISH).format(instant)

    @Test
    fun datesMoreThan90DaysAwayGetTheWeekdayAndDate() {
        val far = now.plus(100, ChronoUnit.DAYS)

        assertEquals(context.getString(R.string.relative_date_tomorrow), formatter.formatRelativeDate(now.plus(1, ChronoUnit.DAYS)))
        assertEquals(pattern(R.string.date_format, now.plus(89, ChronoUnit.DAYS)), formatter.formatRelativeDate(now.plus(89, ChronoUnit.DAYS)))
        // One day ahead gives the "tomorrow" text and 89 days gives the plain date. At 100 days,
        // past 90, the date and the weekday-date patterns are joined with a space.
        assertEquals(
            pattern(R.string.date_format, far) + " " + pattern(R.string.date_format_weekday_date, far),
            formatter.formatRelativeDate(far),
        )
    }

    @Test
    fun durationInSecondsShowsMinutesOnceThereAreHours() {
        // 3605 s is 1 h, 0 min and 5 s; once there are hours the zero minutes are still shown. 59
        // s shows seconds only.
        assertEquals(context.getString(R.string.duration_hours_minutes_seconds, 1L, 0L, 5L), formatter.formatDurationSeconds(3605))
        assertEquals(context.getString(R.string.duration_seconds, 59L), formatter.formatDurationSeconds(59))
    }
}
