/*
 * Sends log lines to Firebase Crashlytics as breadcrumbs and records causes that count as
 * reportable as non-fatal exceptions.
 */
package analytics

import logging.LogLevel
import logging.LogTag
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

internal object CrashlyticsLogger : LogTag {
    private val crashlytics = Firebase.crashlytics

    override fun log(level: LogLevel, tag: String, message: String, cause: Throwable?) {
        val levelFirstChar = level.name.first()
        val tagSuffix = if (shouldLogTag(tag)) "/$tag" else ""
        val throwableSuffix = if (cause == null) "" else " - Caused by `${cause}` at `${describeOrigin(cause)}`"
        // For example, level Error with tag "Net" and message "failed" and no cause gives "E/Net:
        // failed". A hidden tag drops the "/Net" part.
        crashlytics.log("${levelFirstChar}${tagSuffix}: ${message}${throwableSuffix}")

        if (cause != null && cause.isReportable()) {
            crashlytics.recordException(cause)
        }
    }
}
