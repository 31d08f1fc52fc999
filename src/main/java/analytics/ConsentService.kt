/*
 * Keeps the consent state of one data-processing service, whose name comes from a string resource,
 * in line between the Usercentrics SDK wrapper and a local preference flag. Every save path ends
 * in finishSaving: applyConsent, acceptService through saveConsent, and onUserAction for any
 * interaction except none. finishSaving writes the current consent to preferences, sets saved, may
 * register a TCF opt-out listener, and then runs the callback. hasConsent asks the SDK first and
 * falls back to the stored flag. checkReady stores the ready status that isNotReady reads, and
 * reset clears it again.
 */
package analytics

import android.content.Context
import app.api.UserService
import app.config.StartupTimer
import app.consent.BannerImage
import app.consent.BannerSettings
import app.consent.ConsentLayer
import app.consent.ConsentSource
import app.consent.Layout
import app.consent.SdkSettings
import app.consent.SecondLayerSettings
import app.consent.TcfSettings
import app.consent.UsercentricsConsentRequest
import app.consent.UsercentricsSdk
import app.journey.PpidManager
import app.journey.WidgetUpdater
import logging.LogLevel
import logging.Logger
import app.optout.OptOutManager
import app.platform.ResourceService
import app.preferences.ConsentPreferences
import app.preferences.FeatureOnboardingPrefs
import app.preferences.OnboardingPreferences
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.UsercentricsUserInteraction
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.library.UsercentricsException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("LongParameterList")
class ConsentService(
    private val onboardingPrefs: OnboardingPreferences,
    private val featureOnboardingPrefs: FeatureOnboardingPrefs,
    private val consentPrefs: ConsentPreferences,
    private val userApiService: UserService,
    private val resourceService: ResourceService,
    private val context: Context,
    private val widgetService: WidgetUpdater,
    private val anonymousUserService: PpidManager,
    private val remoteConfigService: RemoteConfigService
) {

    /**
     * Lazy, so the resource is formatted once per instance, on first use.
     */
    private val serviceName: String by lazy { loadServiceName() }

    /**
     * Set by finishSaving and cleared by reset.
     */
    private var saved: Boolean = false
    /**
     * Null until checkReady succeeds, and again after reset; isNotReady tests only this.
     */
    private var readyStatus: UsercentricsReadyStatus? = null

    private fun loadServiceName(): String {
        return resourceService.formatString(R.string.usercentrics_service_name)
    }

    /**
     * Copies the status of each entry named serviceName into preferences, so with duplicates the
     * last one wins; with no match the loop stores nothing.
     */
    fun applyConsent(
        dataProcessingServices: List<UsercentricsServiceConsent>,
        onConsentSaved: () -> Unit
    ) {
        StartupTimer.logStep("ConsentService.applyConsent()")
        for (consent in dataProcessingServices) {
            if (consent.name == serviceName) {
                consentPrefs.setAccepted(consent.status)
            }
        }
        // finishSaving overwrites the flag just stored with hasConsent(), which prefers the SDK's
        // status, so the SDK can override the value written by the loop.
        finishSaving(onConsentSaved)
    }

    /**
     * On failure, wraps the error as IsReadyFailed, logs it at Error only when a Logger writer is
     * set, and leaves readyStatus unchanged.
     */
    fun checkReady(onResult: (Result<UsercentricsReadyStatus>) -> Unit) {
        StartupTimer.logStep("Usercentrics.isReady()")
        UsercentricsSdk.isReady(
            onSuccess = { usercentrics ->
                readyStatus = usercentrics
                onResult(Result.Success(usercentrics))
            },
            onFailure = { error ->
                val exception = UsercentricsException(
                    type = UsercentricsFailure.IsReadyFailed,
                    cause = error,
                )
                Logger.writer?.let { sink ->
                    Logger.log(sink, null, exception.message, exception, LogLevel.Error)
                }
                onResult(Result.Error(exception))
            }
        )
    }

    /**
     * The logo is always fixed. For example, fullScreen = true selects Layout.Full for the second
     * layer, and the defaults give Layout.Default with the off button shown.
     */
    fun createSettings(
        bannerNoOffButton: Boolean = false,
        eventOnNoStorage: Boolean = false,
        fullScreen: Boolean = false,
    ): SdkSettings {
        return SdkSettings(
            banner = BannerSettings(
                logo = BannerImage.DrawableId(R.drawable.ic_logo),
                noOffButton = bannerNoOffButton,
            ),
            secondLayer = SecondLayerSettings(
                layout = if (fullScreen) Layout.Full else Layout.Default,
            ),
            tcf = TcfSettings(eventOnNoStorage = eventOnNoStorage),
            variantName = null,
        )
    }

    fun initialize() {
        StartupTimer.logStep("UserCentrics.initialize()")

        // The settings id is read from a string resource on each call.
        val options =
            UsercentricsOptions(resourceService.formatString(R.string.usercentrics_id))
        UsercentricsSdk.initialize(
            context = context,
            options = options
        )
    }

    /**
     * Resets the PPID, deletes consented data through the user service, and then updates the
     * widget, one after another in that order.
     */
    suspend fun initializeSuspend() {
        anonymousUserService.resetPpid()
        userApiService.deleteConsentedData()
        widgetService.updateWidget()
    }

    /**
     * True only when no consent is known and the consent card has not been marked as shown.
     */
    fun shouldShowBanner(): Boolean = !hasConsent() && !onboardingPrefs.didShowConsentCard

    fun applyDefaultOptOut() {
        // Marking the card as shown makes shouldShowBanner return false from then on, as long as
        // the preference stays set.
        if (shouldShowBanner() && featureOnboardingPrefs.isEnabled()) {
            onboardingPrefs.didShowConsentCard = true
        }
    }

    fun reset() {
        saved = false
        readyStatus = null
    }

    /**
     * Records an explicit second-layer acceptance for this one service only.
     */
    suspend fun acceptService() =
        saveConsent(
            servicesData = listOf(UserDecision(serviceName, true)),
        )

    fun hasConsent(): Boolean {
        var accepted: Boolean? = null
        try {
            // firstOrNull yields null when the SDK lists no service with this name, and any
            // exception from the SDK is swallowed. In both cases the stored flag decides. For
            // example, if the SDK reports false while the preference holds true, the result is
            // false.
            accepted = UsercentricsSdk.instance().services.firstOrNull {
                it.name == serviceName
            }?.status
        } catch (e: Exception) {
            // Ignore; return local status instead.
        }
        return accepted ?: consentPrefs.isAccepted()
    }

    private suspend fun saveConsent(
        consentData: List<UsercentricsServiceConsent> = emptyList(),
        servicesData: List<UserDecision> = emptyList(),
    ) {
        // The coroutine resumes as soon as finishSaving runs its callback, which happens directly
        // after saveDecisions returns.
        suspendCoroutine<Unit> { cont ->
            UsercentricsSdk.instance().saveDecisions(
                decisionsRequest = UsercentricsConsentRequest(
                    consentData = consentData,
                ),
                consentLayer = ConsentLayer.SECOND_LAYER,
                servicesData = servicesData,
                consentSource = ConsentSource.EXPLICIT,
            )
            finishSaving {
                cont.resume(Unit)
            }
        }
    }

    private fun finishSaving(onConsentSaved: () -> Unit) {
        // The order matters: preferences are refreshed first, so the callback at the end sees the
        // updated flag.
        consentPrefs.setAccepted(hasConsent())

        saved = true

        // The listener always passes rejectedAll = true and forwards the TCF purpose consents. It
        // is registered only while the remote opt-out flag is on.
        if (remoteConfigService.isOptOutEnabled()) {
            UsercentricsSdk.instance().onTcfDataReceived { tcfData ->
                OptOutManager.setOptOut(
                    rejectedAll = true,
                    purposeConsents = tcfData.purposeConsents
                )
            }
        }

        onConsentSaved()
    }

    /**
     * After the consent layer: an accept or a deny is kept as a saved consent; a layer closed
     * without a choice keeps nothing. onDone runs either way.
     */
    fun onUserAction(action: UsercentricsUserInteraction, onDone: () -> Unit) {
        // Every interaction value other than NO_INTERACTION goes through finishSaving, including
        // any value that is not named here.
        when (action) {
            UsercentricsUserInteraction.NO_INTERACTION -> onDone()
            else -> finishSaving(onDone)
        }
    }

    fun isNotReady() = readyStatus == null

    /**
     * Consent is required only while remote opt-out is enabled and no consent is known.
     */
    fun isConsentRequired(): Boolean = remoteConfigService.isOptOutEnabled() && !hasConsent()
}
