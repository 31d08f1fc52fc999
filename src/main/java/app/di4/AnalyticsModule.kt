/*
 * Hands out the shared analytics and remote config instances; each getInstance call returns the
 * same process-wide object rather than a new one.
 */
package app.di4

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AnalyticsModule {
    fun getAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    fun getRemoteConfig(): FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance()
}
