package nl.dralara.services

import app.config.AppConfig
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * Crash reporting (Firebase Crashlytics). StartActivity starts it before the first screen, so
 * crashes during startup are reported; builds without crash reporting collect nothing.
 */
class FeedbackService(
    private val buildConfig: AppConfig,
) {
    fun initCrashReporting() {
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(buildConfig.isCrashlyticsEnabled)
    }
}
