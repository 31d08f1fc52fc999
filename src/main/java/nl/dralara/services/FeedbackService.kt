package nl.dralara.services

import app.journey.PpidManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * Crash reporting (Firebase Crashlytics). StartActivity starts it before the first screen, so
 * crashes during startup are reported under the anonymous user id.
 */
class FeedbackService(
    private val anonymousUserService: PpidManager,
) {
    fun initCrashReporting() {
        val crashlytics = Firebase.crashlytics
        crashlytics.setCrashlyticsCollectionEnabled(true)
        crashlytics.setUserId(anonymousUserService.getOrCreatePpid())
    }
}
