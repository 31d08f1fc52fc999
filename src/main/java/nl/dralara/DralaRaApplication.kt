package nl.dralara

import analytics.AnalyticsService
import analytics.ConsentService
import analytics.CrashlyticsLogger
import app.config.AppConfig
import app.config.StartupTimer
import di.DiApplication
import javax.inject.Inject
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
        // Added before any logging below so those startup lines also reach the crash log.
        Logger.addSink(CrashlyticsLogger)

        // Logging is skipped when there is no writer; the user id is written only in test mode.
        if (buildConfig.isTestMode) {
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
        super.onCreate()

        startAnalytics()

        // Runs after the device properties have been handed to analytics.
        consentService.initialize()
    }
}
