/*
 * Holds the 365-day period that FeedbackPrompt waits after a dismissal.
 */
package app.journey

import java.time.Duration
import java.time.temporal.ChronoUnit

val retentionPeriod: Duration = Duration.of(365, ChronoUnit.DAYS)
