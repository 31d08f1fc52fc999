/*
 * Sets up the process-wide application state when the app starts: onCreate stores this instance as
 * the static context, runs the base class setup, then starts the older Java generation (location
 * service, locale, status load), device analytics and consent, in that order. startAnalytics and
 * onCreate read the lateinit @Inject fields, so they must run only after those fields are
 * assigned; reading one earlier throws UninitializedPropertyAccessException. Screens read and
 * write the planner fields and the status directly, and the companion exposes the stored instance,
 * the current locale and the version name to code without a Context.
 */
package nl.dralara

import analytics.AnalyticsService
import analytics.ConsentService
import analytics.CrashlyticsLogger
import app.config.AppConfig
import app.config.StartupTimer
import di.DiApplication
import android.content.Context
import android.content.res.Configuration
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import nl.dralara.helpers.ResourceListener
import nl.dralara.models.AdviceRequest
import nl.dralara.models.Location
import nl.dralara.models.Status
import nl.dralara.services.ApiService
import nl.dralara.services.LocationService
import logging.LogLevel
import logging.Logger
import app.ads.ApiAvailabilityService
import app.journey.PpidManager
import app.android.util.hasEnabledAccessibilityServices
import app.android.util.hasPrivateSpace
import app.android.util.isAccessibilityEnabled

open class DralaRaApplication : DiApplication() {
    @Inject
    lateinit var buildConfig: AppConfig

    @Inject
    lateinit var consentService: ConsentService

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var anonymousUserService: PpidManager

    @Inject
    lateinit var apiAvailabilityService: ApiAvailabilityService

    /**
     * Attaches the crash logger and reports the device properties to analytics.
     */
    private fun startAnalytics() {
        // Adds the crash sink before any of the log calls below, so the startup messages reach it
        // too.
        Logger.addSink(CrashlyticsLogger)

        if (buildConfig.isTestMode) {
            // Messages are written only when Logger has a writer; with a null writer they are
            // skipped.
            val writer = Logger.writer
            if (writer != null) {
                Logger.log(writer, "92:APP_STARTUP", "UserID: ${anonymousUserService.getOrCreatePpid()}", null, LogLevel.Info)
            }
        }
        if (buildConfig.isEmulator) {
            val writer = Logger.writer
            if (writer != null) {
                Logger.log(writer, "92:APP_STARTUP", "Device is probably an emulator!", null, LogLevel.Info)
            }
        }

        // Every flag is computed before the single analytics call, which receives them in this
        // fixed positional order.
        val hasPrivateSpace = baseContext.hasPrivateSpace()
        val hasAccessibilityServices = baseContext.hasEnabledAccessibilityServices()
        val isEmulator = buildConfig.isEmulator
        val isAccessibilityEnabled = baseContext.isAccessibilityEnabled()
        val hasGoogleServices = apiAvailabilityService.isGoogleServicesAvailable(baseContext)

        analyticsService.logDeviceProperties(
            hasPrivateSpace,
            hasAccessibilityServices,
            isEmulator,
            isAccessibilityEnabled,
            hasGoogleServices
        )
    }

    override fun onCreate() {
        StartupTimer.startStep("DralaRaApplication.onCreate()")
        // Assigned before super.onCreate() so that getContext() already returns this instance
        // during base setup; any call before this line throws because the lateinit is unset.
        context = this
        super.onCreate()
        // Runs before startAnalytics and consent initialisation, so the locale override is already
        // applied when they run.
        startOldGeneration()

        startAnalytics()

        consentService.initialize()
    }

    // old: the older Java generation's application state (nl.dralara.activities, fragments, services).

    /** The planner tab's state, kept while the app runs (fragments.Planner saves and restores it). */
    @JvmField var fromLocation: Location? = null
    @JvmField var viaLocation: Location? = null
    @JvmField var toLocation: Location? = null
    @JvmField var isMoreOptionOpen = false
    @JvmField var isNowSelected = true
    @JvmField var searchType: AdviceRequest.SearchType? = null
    @JvmField var date: Calendar? = null
    @JvmField var startAnimationShown = false

    /**
     * Starts as a default Status and is replaced only by a successful load in startOldGeneration;
     * after a failed load it stays the default.
     */
    private var status = Status()
    /**
     * Captured when the application object is constructed, before changeLocale calls
     * Locale.setDefault, so an empty override can restore the real system locale later.
     */
    private val systemLocale: Locale = Locale.getDefault()

    /** The planning range and version of the older API (GET /status, loaded at the start); until then a default range. */
    fun getStatus(): Status = status

    /** Applies a locale override such as "en_GB" app-wide; an empty one goes back to the system's locale. */
    @Suppress("DEPRECATION")
    fun changeLocale(override: String?) {
        // Splits at the first underscore, for example "en_GB" becomes Locale("en", "GB"), while
        // "nl" with no underscore becomes Locale("nl", "") because the fallback is empty.
        val locale = if (override.isNullOrEmpty()) systemLocale else Locale(override.substringBefore('_'), override.substringAfter('_', ""))
        // Updating the default as well keeps getLocale() and getLanguageString() in line with the
        // resources.
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    private fun startOldGeneration() {
        LocationService.getInstance().init(this)
        changeLocale(ApplicationSettings().localeOverride)
        // The callback swaps in the loaded status; errors are ignored and leave the current status
        // unchanged.
        ApiService.getStatus().load(object : ResourceListener<Status> {
            override fun onSuccess(result: Status) { status = result }
            override fun onError(e: Exception) {}
        })
    }

    companion object {
        private lateinit var context: DralaRaApplication

        @JvmStatic
        fun getContext(): Context = context

        /** The language the older API is asked in: "nl-NL" on a Dutch locale, else "en-GB" (as AdviceRequest picks). */
        @JvmStatic
        fun getLanguageString(): String = if (getLocale().language == "nl") "nl-NL" else "en-GB"

        @JvmStatic
        fun getLocale(): Locale = Locale.getDefault()

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getVersion(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
