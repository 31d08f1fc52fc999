/*
 * Hosts the app's startup flow as Compose content and switches it, by the view model's startup
 * state, between consent onboarding, feature onboarding and a fragment-based home screen. The home
 * screen is a NavHostFragment committed into a FragmentContainerView that is wrapped in
 * AndroidView. Its container id is kept in the view model and in the saved instance state, so a
 * recreated activity can skip startup. Deep links from the launch intent and from onNewIntent are
 * routed through that id's NavController. A fragment commit attempted before the activity is
 * STARTED is reported as a retriable error, and onStart then calls viewModel.retry().
 */
package nl.dralara.ui

import analytics.AnalyticsService
import analytics.ConsentService
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.window.layout.FoldingFeature
import base.BaseActivity
import ui.components.custom.ApiLoggerView
import components.NTContentState
import app.config.ApiLogStore
import app.config.PermissionHelper
import app.config.StartupTimer
import consent.PushNotificationPage
import consent.UsercentricsSettingsLayerResponse
import consentui.ConsentOnboardingScreen
import app.deeplink.DeepLink
import app.deeplink.IntentRouter
import app.text.AppError
import app.text.TypedError
import javax.inject.Inject
import logging.LogLevel
import logging.Logger
import main.MainViewModel
import app.main.StartupState
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.library.UsercentricsException
import feature.onboarding.FeatureOnboardingScreen
import app.preferences.AppPreferences
import app.preferences.DeveloperPrefs
import app.theme.AppTheme
import util.collectFoldingFeatures

class MainActivity : BaseActivity() {
    @Inject
    lateinit var deeplinkHandler: IntentRouter

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var consentService: ConsentService

    @Inject
    lateinit var permissionHelper: PermissionHelper

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var apiLogger: ApiLogStore

    @Inject
    lateinit var developerPreferencesService: DeveloperPrefs

    /**
     * Set when the home fragment commit was skipped because the lifecycle was below STARTED.
     * onStart clears it and calls viewModel.retry().
     */
    private var commitFailed = false

    private val viewModel: MainViewModel by viewModels()

    /**
     * The home fragment is committed from the container's factory and is not set up here.
     */
    @Composable
    private fun ShowHomeScreen() {
        val modifier = Modifier.fillMaxSize()

        FragmentContainer(
            supportFragmentManager,
            modifier,
        ) { id -> addHomeFragment(id) }
    }

    /**
     * homeFragmentId is assigned in runOnCommit, so it only becomes non-null once the
     * NavHostFragment is in the container. onAppStarted, onNewIntent and onSaveInstanceState all
     * do nothing until then.
     */
    private fun addHomeFragment(id: Int) {
        val newNavigationFragment = NavHostFragment.create(R.navigation.navgraph_root)
        // Setting it as primary navigation fragment lets its NavController take back presses
        // before the activity does.
        supportFragmentManager.beginTransaction()
            .replace(id, newNavigationFragment)
            .setPrimaryNavigationFragment(newNavigationFragment)
            .runOnCommit { viewModel.homeFragmentId = id }
            .commit()
    }

    @Composable
    private fun addStrandHoggSafety(homeFragmentId: Int) {
        // Below Android 11, a StrandHogg task hijacking can be performed by navigating back while the activity
        // isn't the root of its own task anymore. In that case the back press is intercepted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Starts as !isTaskRoot so the guard is in place before the first destination change
            // is reported.
            val addedOnBackDestinationListener = rememberSaveable { mutableStateOf(!isTaskRoot) }
            LaunchedEffect(homeFragmentId) {
                val navController = findNavController(homeFragmentId)
                // On every destination change, back is intercepted only when the activity is not
                // its task's root and the back stack has no previous entry. For example, on the
                // start destination in a foreign task it is enabled; after navigating to a detail
                // screen it is disabled, so back pops normally.
                navController?.addOnDestinationChangedListener { _, _, _ ->
                    addedOnBackDestinationListener.value =
                        !isTaskRoot && navController.previousBackStackEntry == null
                }
            }
            // When enabled, this handler consumes the back press and only logs. Nothing is
            // navigated or finished.
            BackHandler(
                enabled = addedOnBackDestinationListener.value,
            ) {
                // Logging is skipped when no writer is installed.
                val logWriter = Logger.writer
                if (logWriter != null) {
                    Logger.log(
                        logWriter,
                        null,
                        "onBackPressedSafely called while there's no task root. We've possibly prevented a StrandHogg security issue!",
                        null,
                        LogLevel.Warn,
                    )
                }
            }
        }
    }

    private fun parseDeeplink(intent: Intent): DeepLink? {
        return deeplinkHandler.route(intent)
    }

    /**
     * Needs the NavController of the home NavHostFragment. If none is found, the link is logged as
     * an error, is not reported as handled, and is not navigated.
     */
    private fun handleDeeplink(
        deepLink: DeepLink,
        homeFragmentId: Int,
    ) {
        val navController = findNavController(homeFragmentId)
        if (navController != null) {
            analyticsService.logDeepLink(deepLink)

            navController.navigate(
                deepLink.navGraphId,
                deepLink.args,
            )

            // Reached only after a successful navigate.
            viewModel.onDeeplinkHandled(null)
        } else {
            val e = IllegalStateException("Cannot handle deeplink when NavController cannot be found for id=$homeFragmentId")
            val logWriter = Logger.writer
            if (logWriter != null) {
                Logger.log(logWriter, null, e.message, null, LogLevel.Error)
            }
        }
    }

    /**
     * Runs in composition once the state reports the app as started. It does nothing until
     * homeFragmentId is set, so the back guard, deep link and startup timing wait for the home
     * fragment commit.
     */
    @Composable
    private fun onAppStarted() {
        viewModel.homeFragmentId?.let { homeFragmentId ->
            addStrandHoggSafety(homeFragmentId)
            val deepLink = viewModel.deepLink
            // Only the launch deep link stored in onCreate is handled here. Later intents go
            // through onNewIntent.
            if (deepLink != null) {
                handleDeeplink(deepLink, homeFragmentId)
                StartupTimer.endStartup(
                    eventName = "Deeplink",
                    firebaseApi = analyticsService,
                    dispatchEvent = true,
                )
            } else {
                StartupTimer.endStartup(
                    eventName = "HomeFragment",
                    firebaseApi = analyticsService,
                    dispatchEvent = true,
                )
            }
        }
    }

    private fun isSessionReady(): Boolean {
        return viewModel.isReady()
    }

    /**
     * Called with each folding feature result. A null feature is logged as a non-foldable device,
     * and the preference stops collection in later onCreate calls.
     */
    private fun handleConsentResult(f: FoldingFeature?) {
        analyticsService.logFoldableState(f != null)
        prefs.hasSetUserPropertyFoldable = true
    }

    fun selectHomeFragment(itemId: Int) {
        viewModel.selectFragment(itemId)
    }

    @Composable
    private fun setContentView() {
        // Until the LiveData emits, the state is Result.Loading.
        val state by viewModel.state.observeAsState(Result.Loading)
        // A null value counts as not loading, because the comparison with true is null-safe.
        val isLoading = state is Result.Loading || state.value?.isHomeNotStarted == true

        // Consent state is reset before the view model, so the restarted flow starts from fresh
        // consent.
        val onRetry = {
            consentService.reset()
            viewModel.reset()
        }

        NTContentState(
            result = state,
            isLoading = isLoading,
            onRetry = onRetry,
            content = { mainViewState ->

                when (mainViewState.startupState) {
                    // onFinished ends the startup timer without dispatchEvent, unlike the home and
                    // deep link paths in onAppStarted.
                    StartupState.ConsentOnboarding -> {
                        ConsentOnboardingScreen(
                            prompt = PushNotificationPage(
                                context = this@MainActivity,
                                consent = viewModel.consentPrefs(),
                            ),
                            firstRender = !isUiTest(),
                            onFinished = { id: Int ->
                                analyticsService.trackScreen(id)
                                StartupTimer.endStartup(
                                    eventName = "ConsentOnboardingScreen",
                                    firebaseApi = analyticsService,
                                )
                            },
                            onConsentGranted = { list -> viewModel.applyConsent(list) },
                            onConsentClosed = { error: UsercentricsException -> viewModel.onError(error) },
                        )
                    }

                    StartupState.Home -> {
                        ShowHomeScreen()
                    }

                    StartupState.FeatureOnboarding -> {
                        val onBoardingScreens = mainViewState.featureOnBoardings
                        FeatureOnboardingScreen(
                            featureOnBoardingItems = onBoardingScreens,
                            setCurrentScreen = { id: Int ->
                                analyticsService.trackScreen(id)
                                StartupTimer.endStartup(
                                    eventName = "FeatureOnboardingScreen",
                                    firebaseApi = analyticsService,
                                )
                            },
                            onFeatureOnboardingFinished = { viewModel.finishOnboarding() },
                            permissionHelper = permissionHelper,
                        )
                    }
                }
                if (developerPreferencesService.isApiLoggingEnabled()) {
                    // The log overlay is drawn after the startup screen, so it sits on top of
                    // whichever screen is shown.
                    val logs by apiLogger.logs.observeAsState(emptyList())
                    ApiLoggerView(logs = logs, onClearLogs = { apiLogger.clearLogs() })
                }

                if (mainViewState.isAppStarted) {
                    // Composed as part of the content, so it runs again on each recomposition
                    // while isAppStarted is true.
                    onAppStarted()
                }
            },
        )
    }

    fun requestUserConsent() {
        // Skipped in UI tests. If no NavController is found for the current id, nothing navigates.
        if (!isUiTest()) {
            analyticsService.trackScreen(2132017414)
            // The consent settings, the screen this logs: the privacy settings on home's navigation
            findNavController(viewModel.homeFragmentId)?.navigate(R.id.consent_settings_fragment)
        }
    }

    private fun handleUserResponse(userResponse: UsercentricsSettingsLayerResponse?) {
        if (userResponse != null) {
            // The action is passed on with a callback that does nothing. A null response is only
            // logged.
            consentService.onUserAction(userResponse.action) { noOp() }
        } else {
            val logWriter = Logger.writer
            if (logWriter != null) {
                Logger.log(logWriter, null, "Null UserResponse. Ignore and goBack!", null, LogLevel.Error)
            }
        }
    }

    private fun noOp() {
        // NOOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StartupTimer.startStep("MainActivity.onCreate()")
        super.onCreate(savedInstanceState)
        // The splash screen stays up for as long as this condition returns true, and the library
        // checks it again before each frame is drawn.
        installSplashScreen().setKeepOnScreenCondition { isSessionReady() }

        // getInt returns 0 when the key is missing, so 0 is treated as "no saved id". A saved 4
        // gives 4; a missing key gives null.
        val restoredHomeFragmentId =
            savedInstanceState?.getInt("HOME_FRAGMENT_ID")?.takeIf { it != 0 }

        // The view model survives recreation, so its current state decides whether to restore.
        // Home is restored only when an id was saved and the flow is neither in consent onboarding
        // nor in an error.
        val shouldRestoreHome = restoredHomeFragmentId != null &&
            viewModel.state.value?.value?.startupState != StartupState.ConsentOnboarding &&
            viewModel.state.value !is Result.Error

        // On a restore, the launch intent is not parsed again, so an already handled deep link is
        // not replayed.
        if (shouldRestoreHome) {
            viewModel.homeFragmentId = restoredHomeFragmentId
        } else {
            val intent = intent
            val deepLink = parseDeeplink(intent)
            viewModel.deepLink = deepLink

            // Folding features are collected only until the foldable user property has been set.
            // Each result records in analytics whether the device is foldable and marks it set.
            if (!prefs.hasSetUserPropertyFoldable) {
                val consentCallback: (FoldingFeature?) -> Unit = { f ->
                    handleConsentResult(f)
                }
                // The extension function is applied to this activity and given the callback. It is
                // started only on a fresh start, never on a restore.
                this.collectFoldingFeatures(consentCallback)
            }
        }

        setContent {
            AppTheme {
                setContentView()
            }
        }
    }

    /**
     * Intents that arrive before the home fragment has been committed are dropped, because there
     * is no NavController to route them to.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.homeFragmentId?.let { homeFragmentId ->
            val deepLink = parseDeeplink(intent)
            if (deepLink != null) {
                handleDeeplink(deepLink, homeFragmentId)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved while no home fragment has been committed, so the next onCreate takes
        // the fresh-start path.
        viewModel.homeFragmentId?.let {
            outState.putInt("HOME_FRAGMENT_ID", it)
        }
    }

    override fun onStart() {
        super.onStart()

        if (commitFailed) {
            // Cleared before retrying, so a failure during the retry can set it again.
            commitFailed = false
            viewModel.retry()
        }
    }

    private fun createContainerId(): Int = View.generateViewId()

    /**
     * Builds the view for AndroidView's factory. It reuses a restored fragment's view when one
     * exists. Otherwise it creates a container and commits into it, but only while STARTED.
     */
    private fun createFragmentContainerView(
        fragmentManager: FragmentManager,
        containerId: Int,
        mainActivity: MainActivity,
        commit: FragmentTransaction.(Int) -> Unit,
        context: Context,
    ): View {
        // Reuse the view of a fragment that is already attached to this container
        val existingView = fragmentManager.findFragmentById(containerId)?.view
        // A View can have only one parent, so the old view is detached before AndroidView adds it
        // again.
        if (existingView != null) {
            (existingView.parent as? ViewGroup)?.removeView(existingView)
            return existingView
        }

        val view = FragmentContainerView(context)
        view.id = containerId
        // In UI tests the container is returned empty, with no commit and no error.
        if (!mainActivity.isUiTest()) {
            // Only commit when the activity is in a valid state, otherwise the commit is retried in onStart.
            val state = mainActivity.lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                // The commit lambda is applied to a new transaction with the container id, and
                // that transaction is committed afterwards.
                val beginTransaction = fragmentManager.beginTransaction()
                commit(beginTransaction, view.id)
                beginTransaction.commit()
                return view
            }
            // It is retriable by default and uses the generic error text, so the error state can
            // offer a retry.
            val commitException = CommitException(
                cause = IllegalStateException("Can not perform fragment commit when activity isn't started"),
            )

            val logWriter = Logger.writer
            if (logWriter != null) {
                Logger.log(logWriter, null, "Tried to commit while activity isn't started!", commitException, LogLevel.Info)
            }
            // The error is shown through the view model's state. commitFailed makes onStart call
            // viewModel.retry().
            mainActivity.viewModel.onError(commitException)
            mainActivity.commitFailed = true
        }
        // When the commit was skipped, the empty container is still returned so composition can go
        // on.
        return view
    }

    @Composable
    fun FragmentContainer(
        fragmentManager: FragmentManager,
        modifier: Modifier = Modifier,
        commit: FragmentTransaction.(id: Int) -> Unit,
    ) {
        val mainActivity = this
        // rememberSaveable keeps the same id across recreation. The fragment manager restores the
        // home fragment under that id, and the factory can then find it with findFragmentById.
        val containerId by rememberSaveable {
            mutableStateOf(createContainerId())
        }
        AndroidView(
            factory = { context -> createFragmentContainerView(fragmentManager, containerId, mainActivity, commit, context) },
            modifier,
        )
    }

    /**
     * Carries a TypedError whose code is R.string.error_app_generic, and passes type.message and
     * the cause to Exception.
     */
    class CommitException(
        cause: Throwable,
        override val type: TypedError = object : TypedError() {
            override val code = R.string.error_app_generic
        },
        override val isRetriable: Boolean = true,
    ) : Exception(type.message, cause), AppError
}
