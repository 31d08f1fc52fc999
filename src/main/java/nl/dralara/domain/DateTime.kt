/*
 * Date helpers for age in whole years, formatting epoch millis, parsing text to LocalDate, and UTC
 * start-of-day millis.
 */
package nl.dralara.domain

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

internal fun LocalDate.calculateAge(comparedTo: LocalDate = LocalDate.now()): Int {
    // Period counts only completed years, so the day before a birthday still gives the previous
    // age.
    return Period.between(this, comparedTo).years
}

internal fun Long.formatDate(dateFormat: String = "dd-MM-yyyy"): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Formats in the device's default zone and locale, unlike the UTC conversion below.
    val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
    return simpleDateFormat.format(calendar.timeInMillis)
}

internal fun String.parseLocalDate(dateFormat: String = "dd-MM-yyyy"): LocalDate {
    val dateTimeFormatter = DateTimeFormatter.ofPattern(dateFormat)
    // Throws DateTimeParseException when the text doesn't match the pattern.
    return LocalDate.parse(this, dateTimeFormatter)
}

internal fun LocalDate.toMillisAtStartOfDay(): Long {
    // Treats midnight as UTC, whatever the device's zone.
    return this.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
}
