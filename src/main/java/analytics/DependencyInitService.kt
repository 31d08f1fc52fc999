/*
 * Starts the app's third-party SDKs and background services once at startup. initAllDependencies
 * launches the image-cache clear on the caller's scope and then runs startServices in the calling
 * coroutine. startServices first suspends in fetchRemoteConfig, then starts the ad SDKs (all gated
 * by remoteConfigService), connectivity, onboarding, feedback, notification channels, messaging
 * token and, conditionally, the AdsManager2 instance. Separately, the class holds a pending
 * request id that only its getter, setter and clear method touch.
 */
package analytics

import app.ads.AdsManager2
import app.config.AppConfig
import app.config.StartupTimer
import app.journey.DepartureAlarmScheduler
import app.journey.FeedbackPrompt
import app.journey.NetworkMonitor
import app.platform.ResourceService
import app.preferences.FeatureOnboardingPrefs
import android.content.Context
import android.util.Log
import logging.LogLevel
import logging.Logger
import location.LocationSource
import optout.OptOut
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.tasks.Task
import com.bumptech.glide.Glide
import com.google.firebase.Firebase
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBApplicationInfo
import com.pubmatic.sdk.common.POBError
import java.net.MalformedURLException
import java.net.URL
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import nl.dralara.R
import nl.dralara.services.DralaRaFirebaseMessagingService
import nl.dralara.services.OpenStreetMapService
import nl.dralara.services.library.current_location.CurrentLocationService

class DependencyInitService(
    private val context: Context,
    private val connectivityService: NetworkMonitor,
    private val notificationService: DepartureAlarmScheduler,
    private val openStreetMapService: AdsManager2,
    private val featureOnboardingPrefs: FeatureOnboardingPrefs,
    private val feedbackService: FeedbackPrompt,
    private val buildConfig: AppConfig,
    private val resourceService: ResourceService,
    private val remoteConfigService: RemoteConfigService,
    private val currentLocationService: CurrentLocationService,
    private val mapSwitch: OpenStreetMapService,
) {
    /**
     * Nullable holder read and written only through getPendingRequestId, setPendingRequestId and
     * clearPendingRequestId; no initialization step reads or changes it.
     */
    private var pendingRequestId: Int? = null

    private fun initAdSdks(appStoreUrl: String) {
        // When ads are disabled remotely, none of the three calls run, so the analytics opt-out is
        // also skipped even if its own flag is on.
        if (remoteConfigService.isAdsDisabled()) return
        initMobileAds()
        initPubmatic(appStoreUrl)
        initAnalyticsOptOut()
    }

    /**
     * Runs in its own launched coroutine, so it overlaps with startServices; only the Glide call
     * is inside the try, so an exception from requestLocation propagates to the launching scope.
     */
    private suspend fun clearImageCache() {
        // Fetch the last known location before clearing Glide's memory
        currentLocationService.requestLocation(LocationSource.LastKnown)
        try {
            Glide.get(context).clearMemory()
        } catch (e: Throwable) {
            logException("Failed to clear Glide cache and/or memory", e)
        }
    }

    private suspend fun fetchRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings(::configureRemoteConfig)
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // fetchAndActivate with the settings above may use cached values instead of a network
        // fetch; the await suspends startServices until this task finishes.
        val activateTask = remoteConfig.fetchAndActivate()
        try {
            activateTask.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logException("Failed to fetch and activate remote config", e)
        }

        // Added after the initial fetch; every real-time update is activated at once, and listener
        // errors are ignored.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.activate()
            }
        })
        // getToken(true) forces a fresh installation token rather than a cached one, and it is
        // only logged in test mode.
        if (buildConfig.isTestMode) {
            FirebaseInstallations.getInstance()
                .getToken(true)
                .addOnCompleteListener(::logInstallationToken)
        }
    }

    private fun configureRemoteConfig(settings: FirebaseRemoteConfigSettings.Builder) {
        // 86400 seconds is 24 hours, so a fetch within the last day reuses cached config.
        settings.setMinimumFetchIntervalInSeconds(86400L)
    }

    private fun logInstallationToken(task: Task<*>) {
        if (task.isSuccessful) {
            // The safe call prints "null" in the message if the task succeeded without a result.
            Log.d("92:FIREBASE_MESSAGING", "Installation auth token: ${(task.result as InstallationTokenResult?)?.token}")
        } else {
            Log.e("92:FIREBASE_MESSAGING", "Unable to get Installation auth token")
        }
    }

    /**
     * fetchRemoteConfig completes (or fails and logs) before initAdSdks reads the remote ads and
     * opt-out flags, so those checks run after the fetch attempt.
     */
    private suspend fun startServices() {
        fetchRemoteConfig()
        initAdSdks(resourceService.formatString(R.string.app_store_url))
        connectivityService.registerCallback()
        featureOnboardingPrefs.ensureOnboardingState()
        feedbackService.recordPromptShown()
        notificationService.createNotificationChannels()
        DralaRaFirebaseMessagingService.refreshToken()
        // osmdroid's setup (its tile source) runs when shouldShowAds allows it, independent of the
        // remote ads switch above, and wherever the app draws its maps with OpenStreetMap.
        if (openStreetMapService.shouldShowAds() || mapSwitch.isEnabled()) {
            openStreetMapService.initialize()
        }
    }

    private fun initMobileAds() {
        MobileAds.initialize(context)
        // All ads from this SDK start with audio muted.
        MobileAds.setAppMuted(true)

        if (buildConfig.isTestMode) {
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .build()
            )
        }
    }

    private fun initPubmatic(appStoreUrl: String) {
        val initializerConfig = OpenWrapSDKConfig.Builder(
            "PUBMATIC_PUBLISHER_ID",
            listOf(7673)
        ).build()

        // Initialization completes asynchronously; success does nothing, and a failure is logged
        // at Warn only when Logger.writer is set.
        OpenWrapSDK.initialize(context, initializerConfig, object : OpenWrapSDKInitializer.Listener {
            override fun onSuccess() {
            }

            override fun onFailure(error: POBError) {
                ((Logger.writer)?.let {
                    Logger.log(it, "92:ADS", "Pubmatic init failed: ${error.errorCode}, ${error.errorMessage}", null, LogLevel.Warn)
                })
            }
        })

        if (buildConfig.isTestMode) OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)

        val applicationInfo = POBApplicationInfo()

        // A malformed store URL is logged and storeURL stays unset, while the domain, keywords and
        // location setting below are still applied.
        try {
            applicationInfo.storeURL = URL(appStoreUrl)
        } catch (e: MalformedURLException) {
            ((Logger.writer)?.let {
                Logger.log(it, null, "Unable to use URL: $appStoreUrl; errormessage: ${e.message}", null, LogLevel.Error)
            })
        }
        applicationInfo.domain = "www.journeyplanner.example"
        applicationInfo.keywords =
            "public transport, bus, busline, trolley, tram, train, metro, underground, rail, light rail, rapid rail, railway, subway, " +
                    "LRT, transit, transportation service, urban transportation, tracks, tube, bike, bike sharing, e-bike, e-bike sharing, scooter, " +
                    "scooter sharing, mobility, sharing mobility, micromobility, micro-mobility, sustainable mobility, urban mobility, journey, " +
                    "travel, planner, journey planner, travel planner, transport planner, route planner, coach, ferry, route, ticket, e-ticket, live location, platform"

        // Application info is passed only after all three fields have been filled in.
        OpenWrapSDK.setApplicationInfo(applicationInfo)
        OpenWrapSDK.allowLocationAccess(false)
    }

    private fun initAnalyticsOptOut() {
        // A second gate: this runs only when ads are enabled and the opt-out flag is also on.
        if (!remoteConfigService.isOptOutEnabled()) return
        try {
            // Any exception is logged with its stack trace rather than aborting ad setup.
            OptOut.initialize("74", enabled = false)
        } catch (e: Exception) {
            ((Logger.writer)?.let {
                Logger.log(it, null, "Initialize OptOut failed: ${e.message}", e, LogLevel.Error)
            })
        }
    }

    /**
     * Returns null until setPendingRequestId is called with a value, and again after
     * clearPendingRequestId.
     */
    fun getPendingRequestId(): Int? = pendingRequestId

    /**
     * launch returns immediately, so the "Finished" step marks the end of startServices only;
     * clearImageCache may still be running.
     */
    suspend fun initAllDependencies(coroutineScope: CoroutineScope) {
        StartupTimer.logStep("DependencyInitService.initAllDependencies")
        coroutineScope.launch {
            clearImageCache()
        }
        startServices()
        StartupTimer.logStep("DependencyInitService.initAllDependenciesFinished")
    }

    /**
     * Equivalent to setPendingRequestId(null).
     */
    fun clearPendingRequestId() {
        pendingRequestId = null
    }

    /**
     * Overwrites any earlier id without checking it; passing null clears it.
     */
    fun setPendingRequestId(id: Int?) {
        pendingRequestId = id
    }
}
