package main

import analytics.ConsentService
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.SdkSettings
import app.deeplink.DeepLink
import app.journey.OnboardingPermissions
import app.main.MainViewState
import app.main.StartupState
import com.usercentrics.sdk.UsercentricsServiceConsent
import nl.dralara.domain.Result

/**
 * Decides what MainActivity shows after the splash: the consent onboarding while the consent SDK
 * says consent has to be collected, then the feature onboarding while it is enabled, then home.
 */
internal class MainViewModel(
    private val consentService: ConsentService,
    private val onboardingPermissions: OnboardingPermissions,
) : ViewModel() {

    private val mutableState = MutableLiveData<Result<MainViewState>>(Result.Loading)
    val state: LiveData<Result<MainViewState>> = mutableState

    /**
     * The id of the home NavHost's container, once its NavHostFragment has been added. Compose state:
     * setting it composes the app's start again, which handles a pending link then.
     */
    var homeFragmentId: Int? by mutableStateOf(null)

    /** The link that opened the app, handled once home has started. */
    var deepLink: DeepLink? = null

    private var selectedFragmentId: Int? = null

    init {
        load()
    }

    /**
     * The consent SDK has to be ready before the consent onboarding can be shown; when it can't
     * get ready the screen shows the error with a retry.
     */
    private fun load() {
        mutableState.value = Result.Loading
        consentService.checkReady { result ->
            val error = result.error
            if (error != null) {
                mutableState.postValue(Result.Error(error))
            } else {
                val collectConsent = result.value?.shouldCollectConsent == true
                mutableState.postValue(Result.Success(nextState(collectConsent)))
            }
        }
    }

    private fun nextState(collectConsent: Boolean): MainViewState {
        val featureOnboardings = onboardingPermissions.getPendingPermissions()
        val startupState = when {
            collectConsent -> StartupState.ConsentOnboarding
            featureOnboardings.isNotEmpty() -> StartupState.FeatureOnboarding
            else -> StartupState.Home
        }
        return MainViewState(
            startupState = startupState,
            isAppStarted = startupState == StartupState.Home,
            featureOnBoardings = featureOnboardings,
        )
    }

    /** True while the startup state is still loading: the splash screen stays up until then. */
    fun isReady(): Boolean = mutableState.value is Result.Loading

    /** The settings of the consent layer that the consent onboarding shows. */
    fun consentPrefs(): SdkSettings = consentService.createSettings()

    /** The user answered the consent onboarding: the answer is saved, then the next screen shows. */
    fun applyConsent(consents: List<UsercentricsServiceConsent>) {
        consentService.applyConsent(consents) {
            mutableState.value = Result.Success(nextState(collectConsent = false))
        }
    }

    fun finishOnboarding() {
        onboardingPermissions.markOnboardingShown()
        mutableState.value = Result.Success(nextState(collectConsent = false))
    }

    fun onError(error: Throwable) {
        mutableState.value = Result.Error(error)
    }

    fun reset() {
        load()
    }

    fun retry() {
        load()
    }

    fun onDeeplinkHandled(next: DeepLink?) {
        deepLink = next
    }

    fun selectFragment(itemId: Int) {
        selectedFragmentId = itemId
    }
}
