/*
 * Keeps app-level state in SharedPreferences through PreferenceStore delegates, with build
 * defaults read from AppConfig and string resources. In dev or alpha builds the store, API base
 * URL, URL input, API version and ticketing date use typed preference delegates; other builds use
 * ObjectPreference seeded with production resources or null. apiBaseUrl combines the stored base
 * URL with the optional input through rewriteLocalhost.
 */
package app.preferences

import android.content.SharedPreferences
import app.config.AppConfig
import app.platform.ResourceService
import java.util.Date
import nl.dralara.R
import nl.dralara.domain.AppStore

/*
    Preferences for app-level state
 */

class AppPreferences(prefs: SharedPreferences,
                             private val buildConfig: AppConfig,
                             private val resourceService: ResourceService) : PreferenceStore() {


    /**
     * Computed on every read, so changes to either backing preference show up at once.
     */
    val apiBaseUrl: String
        get() = rewriteLocalhost(apiBaseUrlPreference, apiBaseUrlInput)

    /**
     * Each constant carries a fixed fraction of screen height: Small is 0.37 and Medium is 0.50.
     */
    enum class HomeHeaderState(private val screenHeightPercentage: Float) {
        Small(0.37f),
        Medium(0.50f);

        fun getScreenHeightPercentage(): Float {
            return screenHeightPercentage
        }
    }

    override val preferences: SharedPreferences = prefs

    var anonymousUserId by NullableStringPreference()

    var anonymousPPID by NullableStringPreference()

    var hasSetUserPropertyFoldable by BooleanPreference()

    var homeHeaderState by NullableEnumPreference(HomeHeaderState::class.java)

    var shouldRefreshHomeScreen by BooleanPreference()

    var suggestionFeedbackDismissed by BooleanPreference()

    /**
     * The delegate is chosen when the object is constructed, and AppStore.valueOf throws
     * IllegalArgumentException if storeName matches no constant.
     */
    var appStore: AppStore by when {
        buildConfig.isDevOrAlpha -> EnumPreference(AppStore::class.java, AppStore.valueOf(buildConfig.storeName))
        else -> ObjectPreference<AppStore>(AppStore.valueOf(buildConfig.storeName))
    }

    // BaseURL preference for persistence
    var apiBaseUrlPreference: String by when {
        buildConfig.isDevOrAlpha -> StringPreference(resourceService.formatString(R.string.api_base_url))
        else -> ObjectPreference<String>(resourceService.formatString(R.string.api_base_url_production)) // default to production url in production
    }
    var apiBaseUrlInput: String?
            by when {
                buildConfig.isDevOrAlpha -> NullableStringPreference()
                else -> ObjectPreference<String?>(null)
            }

    var apiVersion: String by when {
        buildConfig.isDevOrAlpha -> StringPreference(resourceService.formatString(R.string.api_version))
        else -> ObjectPreference<String>(resourceService.formatString(R.string.api_version_production))
    }

    var currentDateTimeTicketing: Date? by when {
        buildConfig.isDevOrAlpha -> DatePreference(null)
        else -> ObjectPreference<Date?>(null)
    }

    /**
     * True only when the value equals the localhost resource string exactly.
     */
    fun isDefaultApiBaseUrl(value: String): Boolean {
        return value == resourceService.formatString(R.string.api_base_url_localhost)
    }

    private fun isLocalhostOverride(value: String): Boolean {
        return buildConfig.isDevOrAlpha &&
                isDefaultApiBaseUrl(value)
    }

    private fun rewriteLocalhost(prev: String, new: String?): String {
        if (isLocalhostOverride(prev)) {
            return if (new.isNullOrEmpty()) {
                prev
            } else {
                prev.replace("localhost", new)
            }
        }
        return prev
    }
}
