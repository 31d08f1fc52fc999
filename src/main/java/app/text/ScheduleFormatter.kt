package app.text

import app.android.util.AmsterdamTime
import app.android.util.JourneyDelay
import app.android.util.delayMinutes
import app.android.util.isDelayed
import app.platform.ResourceService
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import java.text.NumberFormat
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.math.abs
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.CURRENCY_DEFAULT
import nl.dralara.domain.Price
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiCartPerson
import nl.dralara.services.api.model.ApiPlannedActualDateTime
import nl.dralara.ui.features.planner.PlannerListItem
import nl.dralara.ui.features.rental.domain.RentalModality

/**
 * Formats date/time strings for display using the app's time zone and locale.
 *
 * Produces user-facing relative dates, formatted date-times,
 * delay descriptions, accessibility labels, and duration breakdowns.
 */
class ScheduleFormatter(
    private val resourceService: ResourceService,
    private val locale: Provider<Locale>,
    // Injected rather than a static so relative-day comparisons can be unit tested.
    private val clock: Clock,
) {

    /**
     * These are getters, so the formatters are rebuilt on every access. That way the current value
     * from locale and the current pattern resource always apply.
     */
    private val dateFormatter: DateTimeFormatter
        get() = DateTimeFormatter
            .ofPattern(resourceService.formatString(R.string.date_format))
            .withZone(AmsterdamTime.amsterdamZone)
            .withLocale(locale.get())

    private val monthDayFormatter: DateTimeFormatter
        get() = DateTimeFormatter
            .ofPattern(resourceService.formatString(R.string.date_format_month_day))
            .withZone(AmsterdamTime.amsterdamZone)
            .withLocale(locale.get())

    private val timeFormatter: DateTimeFormatter
        get() = DateTimeFormatter
            .ofPattern(resourceService.formatString(R.string.time_format))
            .withZone(AmsterdamTime.amsterdamZone)
            .withLocale(locale.get())

    /**
     * Used only by withDateIfFar for the appended weekday and date.
     */
    private val weekdayDateFormatter: DateTimeFormatter
        get() = DateTimeFormatter
            .ofPattern(resourceService.formatString(R.string.date_format_weekday_date))
            .withZone(AmsterdamTime.amsterdamZone)
            .withLocale(locale.get())

    /**
     * Formats a price in cents to the local currency format.
     *
     * @param cents Price value in cents (e.g., 22050 for €220.50), or null.
     * @param emDash Optional text appended after the amount when it is not blank.
     * @param unit String resource returned when [cents] is null.
     * @return Formatted price string in the given [currency].
     */
    fun formatPriceCents(cents: Long?, emDash: String? = null, unit: Int = R.string.price_unit_default, currency: Currency = CURRENCY_DEFAULT): String {
        // Null cents gives a null price, which makes formatPrice return the unit string.
        val price = cents?.let { Price(it, currency) }
        return formatPrice(price, emDash, unit)
    }

    /**
     * Formats a nullable temporal to a time string using the app's time zone.
     *
     * @param source Any temporal object (e.g., [Instant]) or null.
     * @return Formatted time string, or empty string if [source] is null.
     */
    fun formatTime(source: Temporal?): String = source?.let { timeFormatter.format(it) }.orEmpty()

    /**
     * A null actual time formats to an empty string, not to the planned time.
     */
    fun toTimeRange(plannedActualDateTime: ApiPlannedActualDateTime) = PlannerListItem.PlannedActualFormattedTime(
        formatTime(plannedActualDateTime.planned),
        formatTime(plannedActualDateTime.actual),
        plannedActualDateTime.isDelayed
    )

    /**
     * Formats an Instant as a relative day (today, tomorrow, yesterday) or as a date otherwise.
     *
     * Dates more than 90 days from now get the weekday and date appended.
     *
     * @param date The Instant to format, or null.
     * @return Formatted date string, or empty string if [date] is null.
     */
    fun formatRelativeDate(date: Instant?): String {
        date ?: return ""

        val relativeDateText = when {
            // The relative day uses the clock's zone through isOnDate. The fallback date below
            // uses AmsterdamTime.amsterdamZone.
            date.isOnDate(LocalDate.now(clock)) -> resourceService.formatString(R.string.relative_date_today)
            date.isOnDate(LocalDate.now(clock).plusDays(1)) -> resourceService.formatString(R.string.relative_date_tomorrow)
            date.isOnDate(LocalDate.now(clock).minusDays(1)) -> resourceService.formatString(R.string.relative_date_yesterday)
            else -> dateFormatter.format(date)
        }
        // Today, tomorrow and yesterday always fall inside the 90-day window, so they never get
        // the suffix.
        return withDateIfFar(date, relativeDateText)
    }

    /**
     * Formats a temporal as a local date string, with the weekday and date appended for dates far from today.
     *
     * @param temporal Any temporal object (e.g., [Instant], [LocalDate]), or null.
     * @return Formatted date string, or empty string if [temporal] is null.
     */
    fun formatDateWithRelative(temporal: Temporal?): String {
        temporal ?: return ""
        val formatted = dateFormatter.format(temporal)
        return withDateIfFar(temporal, formatted)
    }

    /**
     * Combines a relative date and time into a single display string.
     *
     * @param instant The instant to format, or null.
     * @param includeSeconds When true, uses the alternative date-time format; defaults to false.
     * @return Formatted date-time string, or empty string if [instant] is null.
     */
    fun formatDateTime(instant: Instant?, includeSeconds: Boolean = false): String {
        instant ?: return ""
        // For far dates this part already carries the weekday and date suffix.
        val relativeDate = formatRelativeDate(instant)
        return resourceService.formatString(
            if (includeSeconds) R.string.date_time_format_with_seconds else R.string.date_time_format,
            relativeDate,
            formatTime(instant)
        )
    }

    /**
     * Formats a duration in minutes as hours and minutes (H:MM).
     *
     * @param minutes Duration in total minutes.
     * @return Formatted duration string (e.g., "2:30"), or empty string if [minutes] is null.
     */
    fun formatDurationClock(minutes: Int?): String {
        minutes ?: return ""

        // 150 minutes gives "2:30", and 5 minutes gives "0:05".
        val hours = minutes / 60
        val mins = minutes % 60

        return "%01d:%02d".format(hours, mins)
    }

    /**
     * Formats a duration in minutes as a localized text string (e.g., "1 hour, 30 minutes").
     *
     * @param minutes Duration in total minutes.
     * @param prefixResId Optional format string resource used instead of the default.
     * @return Formatted duration string, or empty string if [minutes] is null.
     */
    fun formatDurationText(minutes: Int?, prefixResId: Int? = null): String {
        minutes ?: return ""

        // Both parts are always included, even when zero: 45 minutes still produces an hour part
        // for 0.
        val hours = minutes / 60
        val mins = minutes % 60
        val hourPart = resourceService.quantityString(R.plurals.format_hour_part, hours)
        val minutePart = resourceService.quantityString(R.plurals.format_minute_part, mins)

        val compoundDuration = hourPart + ", " + minutePart

        return resourceService.formatString(prefixResId ?: R.string.date_time_format_duration, compoundDuration)
    }

    /**
     * Formats an Instant as a local date string (no time component).
     *
     * @param date The instant to format.
     * @return Formatted date string.
     */
    fun formatDate(date: Instant): String = dateFormatter.format(date)

    /**
     * Produces an accessibility label describing a date-time range, optimizing for same-day ranges.
     *
     * @param fromDate Start of range.
     * @param toDate End of range.
     * @return [A11yText] with the visual string and the spoken description.
     */
    fun describeRange(fromDate: Instant, toDate: Instant): A11yText {
        val fromDateText = formatDate(fromDate)
        val fromMonthDay = monthDayFormatter.format(fromDate)
        val fromTimeStr = formatTime(fromDate)
        val toDateText = formatDate(toDate)
        val toMonthDay = monthDayFormatter.format(toDate)
        val toTimeStr = formatTime(toDate)

        // Same-day is decided by comparing formatted date strings, so it follows whatever the
        // date_format pattern shows.
        return if (fromDateText == toDateText) {
            // Same day format
            A11yText(
                "$fromDateText $fromTimeStr - $toTimeStr",
                resourceService.formatString(R.string.date_range_description, fromMonthDay, fromTimeStr, toTimeStr)
            )
        } else {
            // Cross-day format
            A11yText(
                "$fromDateText $fromTimeStr - $toDateText $toTimeStr",
                resourceService.formatString(R.string.date_range_description_long, fromMonthDay, fromTimeStr, toMonthDay, toTimeStr)
            )
        }
    }

    private fun withDateIfFar(date: Temporal, relativeText: String): String {
        val now = Instant.now(clock)
        // The window is now ±90 days. For a date 100 days ahead, until(now + 90) is -10, so the
        // suffix is added. For a date 100 days back, until(now - 90) is +10, so the suffix is also
        // added.
        val start: Temporal = if (date is LocalDate) date.atStartOfDay(AmsterdamTime.amsterdamZone).toInstant() else date
        val isWithinRange = start.until(now.plus(90, ChronoUnit.DAYS), ChronoUnit.DAYS) >= 0 &&
            start.until(Instant.now(clock).minus(90, ChronoUnit.DAYS), ChronoUnit.DAYS) <= 0

        return if (isWithinRange) relativeText else "$relativeText ${weekdayDateFormatter.format(date)}"
    }

    /**
     * Formats a duration in seconds to a localized string with hours, minutes and seconds.
     *
     * @param seconds Duration in total seconds, or null.
     * @return Formatted duration string, or empty string if [seconds] is null.
     */
    fun formatDurationSeconds(seconds: Long?): String {
        seconds ?: return ""
        // For 3725 seconds: hours is 1, minutes is 2 and seconds is 5.
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds - TimeUnit.HOURS.toSeconds(hours))
        // From here on, seconds is the remainder and no longer the total input.
        val seconds = seconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
        return when {
            // Once hours is above zero, minutes is shown even when it is 0.
            hours > 0 -> resourceService.formatString(R.string.duration_hours_minutes_seconds, hours, minutes, seconds)
            minutes > 0 -> resourceService.formatString(R.string.duration_minutes_seconds, minutes, seconds)
            else -> resourceService.formatString(R.string.duration_seconds, seconds)
        }
    }

    /**
     * Formats a duration in seconds to a localized string with hours and minutes.
     *
     * Omits the seconds part. Use [formatDurationSeconds] if you need seconds precision.
     *
     * @param seconds Duration in total seconds.
     * @return Formatted duration string.
     */
    fun formatHoursMinutes(seconds: Long): String {
        // For 3725 seconds this gives 1 hour and 2 minutes; the 5 remaining seconds are dropped.
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds - TimeUnit.HOURS.toSeconds(hours))
        return resourceService.formatString(R.string.duration_hours_minutes, hours, minutes)
    }

    /**
     * Formats an integer price in cents to the local currency format.
     *
     * This is a convenience overload for [formatPriceCents] that accepts [Int] instead of [Long].
     *
     * @param cents Price value in cents, or null.
     * @param emDash Optional text appended after the amount when it is not blank.
     * @param unit String resource returned when [cents] is null.
     * @return Formatted price string in the given [currency].
     */
    fun formatPriceInt(cents: Int?, emDash: String? = null, unit: Int = R.string.price_unit_default, currency: Currency = CURRENCY_DEFAULT): String {
        return formatPriceCents(cents?.toLong(), emDash, unit, currency)
    }

    /**
     * Builds a delay description string.
     *
     * Includes a "delayed" prefix if delayed.
     *
     * @param arrival Arrival time range.
     * @param departure Departure time range.
     * @param delay Object holding delay information.
     * @return Formatted string with the actual departure and arrival times.
     */
    fun formatDelay(arrival: ApiPlannedActualDateTime, departure: ApiPlannedActualDateTime, delay: JourneyDelay): String {
        // Only the actual times are shown; the planned times are not used here.
        val timeRange = resourceService.formatString(R.string.date_range, formatTime(departure.actual), formatTime(arrival.actual))
        // Single space after the delayed word, before the time range
        val delayPrefix = if (delay.delayed) resourceService.formatString(R.string.delayed) + " " else ""
        return delayPrefix + timeRange
    }

    /**
     * Returns a formatted string for a person label.
     * @param person the person to format
     * @return Formatted person label (e.g., "John Doe (30)")
     */
    fun formatPersonLabel(person: ApiCartPerson): String {
        // Each name part is followed by a space, and age goes in parentheses. With no names this
        // gives "(30)", and with no age the label ends in a space.
        var personLabel: String = ""
        person.firstName?.also { personLabel += "$it " }
        person.lastName?.also { personLabel += "$it " }
        person.age?.also { personLabel += "($it)" }
        return personLabel
    }

    fun formatModality(rentalModality: RentalModality, amount: Int) =
        resourceService.quantityString(rentalModality.amountAvailableTextRes, amount)

    /**
     * Whether this instant falls on [sameAs] in the clock's time zone.
     */
    fun Instant.isOnDate(sameAs: LocalDate) = atZone(clock.zone).toLocalDate() == sameAs

    /**
     * Any non-zero delay counts, early or late.
     */
    fun buildStopTime(time: ApiPlannedActualDateTime) = StopTime(
        formatTime(time.planned),
        if (abs(time.delayMinutes) != 0) {
            A11yText(formatTime(time.actual), resourceService.quantityString(R.plurals.delayed_pretty, time.delayMinutes))
        } else {
            null
        }
    )

    /**
     * Like [buildStopTime] but strikes through the planned time using [StrikethroughSpan].
     *
     * Produces a [SpannedString] for the planned time (with strike-through), and a [A11yText]
     * with separate visual and content-description strings when a delay is present. When the
     * stop is not delayed, [StopTime.delay] is null and the plain planned time is returned
     * without any strike-through.
     *
     * @param time Planned/actual wrapper from [ApiPlannedActualDateTime].
     * @return [StopTime] with a struck-through planned time and [A11yText] delay info.
     */
    fun buildStrikethroughStopTime(time: ApiPlannedActualDateTime): StopTime {
        // Same delay rule as buildStopTime, so the two builders agree on when delay is set.
        return if (abs(time.delayMinutes) != 0) {
            val builder = SpannableStringBuilder()
            val span = StrikethroughSpan()
            val spanStart = builder.length
            builder.append(formatTime(time.planned))
            // The span covers only the planned time text.
            builder.setSpan(span, spanStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Copies the text and its span into an immutable result.
            val plannedSpanned = SpannedString(builder)
            StopTime(
                planned = plannedSpanned,
                delay = A11yText(formatTime(time.actual), resourceService.quantityString(R.plurals.delayed_pretty, time.delayMinutes))
            )
        } else {
            StopTime(
                planned = formatTime(time.planned),
                delay = null
            )
        }
    }

    fun formatPrice(price: Price?, emDash: String? = null, unit: Int = R.string.price_unit_default): String {
        if (price == null) return resourceService.formatString(unit)

        // A new formatter is created per call. The currency comes from the price, and the locale
        // only sets symbol placement and separators.
        val formatter = NumberFormat.getCurrencyInstance(locale.get())
        formatter.currency = price.currency

        // Append the optional suffix only when it is not blank
        val featuredSuffix = emDash?.takeIf { !it.isBlank() }?.let { " $it" } ?: ""

        // 22050 cents gives 220.5f, which formats as 220.50 in the price's currency. A blank or
        // null emDash adds nothing.
        return formatter.format(price.cents / 100f) + featuredSuffix
    }
}
