/*
 * Gives screen fragments shared lifecycle behaviour: injected dependencies, view models from the
 * app component's factory, a screen view logged on each resume, and ads refreshed on start and
 * destroyed on stop. onViewCreated is final and passes subclasses an initial-state flag through
 * onViewReady, worked out from a flag that onCreate sets and the first view creation clears. The
 * observation helpers bind LiveData to viewLifecycleOwner, so they belong in onViewReady or later,
 * and they filter or route values such as Result errors and action results.
 */
package nl.dralara.base

import analytics.AnalyticsService
import analytics.ComposableContent
import analytics.ConsentService
import analytics.JourneyActionMessage
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import app.ads.AdsManager
import app.ads.ApiAvailabilityService
import app.android.util.observeValues
import app.android.util.observeWhenTrue
import app.deeplink.ensureConsent
import app.deeplink.navigateTo
import nl.dralara.utils.handlers.ResultRenderer
import app.deeplink.observeActionResult
import app.text.ErrorFormatterProvider
import app.text.ErrorMessageMapper
import di.DiApplication
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.domain.ActionResult
import nl.dralara.domain.Result
import logging.Logger

// MARK: - Lifecycle
abstract class BaseFragment : Fragment(), ComposableContent, ErrorFormatterProvider {

    /**
     * Set by onViewCreated; true only when the view is rebuilt with no onCreate before it and no
     * saved state, as when returning to the fragment from the back stack.
     */
    protected var firstLaunch = false
        private set

    /**
     * Set in onCreate and cleared by the next onViewCreated, so it marks the first view of a newly
     * created fragment instance.
     */
    private var created = false

    @Inject
    override lateinit var errorFormatter: ErrorMessageMapper

    @Inject
    override lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var apiAvailabilityService: ApiAvailabilityService

    @Inject
    lateinit var consentService: ConsentService

    @Inject
    lateinit var adsManager: AdsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun onResume() {
        super.onResume()
        // A null resource id skips logging; otherwise every resume, including returns from other
        // screens, logs a view.
        screenNameRes?.let { analyticsService.logScreenView(it) }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Subclass overrides must call super so this refresh stays paired with the destroy in
        // onStop.
        adsManager.refreshAds2()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        adsManager.destroyAllAds2()
    }

    open fun onReady() = Unit

    /**
     * Fills the @Inject fields from the app's component; the Hilt-style bases override it and call
     * it from onAttach.
     */
    protected open fun inject() = Unit

    /**
     * Every screen's view models (`by viewModels()`) are built by the app's component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as DiApplication).appComponent.viewModelFactory

    /**
     * Trace: a fresh fragment gives first=true and no bundle, so initialState=true and
     * firstLaunch=false; a back-stack return gives first=false and no bundle, so firstLaunch=true;
     * recreation with a bundle makes both false.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val first = created
        // Cleared here so later view recreations of the same instance do not count as initial.
        created = false

        val restoring = savedInstanceState != null

        firstLaunch = !first && !restoring

        onViewReady(view, first && !restoring)
    }

    abstract fun onViewReady(view: View, initialState: Boolean)

    fun performActionRequired(
        actionRequiredAction: JourneyActionMessage,
        endAction: () -> Unit
    ) {
        ensureConsent(
            consentService = consentService,
            actionRequiredAction = actionRequiredAction,
            endAction = endAction
        )
    }

    @MainThread
    fun <T : Any> LiveData<T>.observeViewLifecycle(observer: (T?) -> Unit) {
        observeValues(viewLifecycleOwner, observer)
    }

    @get:StringRes
    abstract val screenNameRes: Int?

    // MARK: - Navigation

    protected fun navigateWithTransition(
        directions: NavDirections,
        sharedElements: Iterable<Pair<View?, String?>> = emptyList()
    ) {
        navigateTo(directions, sharedElements)
    }

    // MARK: - Observation
    @MainThread
    fun LiveData<out ActionResult<*>?>.observeActionResult(
        loadingBlock: ResultRenderer? = null,
        showSuccessDialog: Boolean = loadingBlock == null,
        successBlock: ((ActionResult<*>) -> Unit)
    ) {
        // The success dialog is on by default only when no loadingBlock is given.
        observeActionResult(
            this@BaseFragment,
            loadingBlock,
            showSuccessDialog,
            successBlock
        )
    }

    @MainThread
    fun LiveData<Any>.observeIgnoringResult() {
        observe(viewLifecycleOwner) { }
    }

    @MainThread
    fun <T : Result<*>> LiveData<T>.observeResult(block: (Result.Error) -> Unit) {
        // Null values and non-error results are dropped; only Result.Error reaches block.
        observe(viewLifecycleOwner) { result ->
            result ?: return@observe

            when (result) {
                is Result.Error -> block.invoke(result)
                else -> Unit
            }
        }
    }

    @MainThread
    fun openUrlWithCustomTabs(
        url: String?,
        @StringRes intentNotStartedErrorMessage: Int = R.string.general_error_internet_connection_required,
        onSuccess: () -> Unit = ::noopAction,
    ) {
        val activity = activity

        // A detached fragment has no activity, so the URL is not opened and onSuccess is not
        // invoked.
        if (activity != null) {
            // Custom tabs are used only when Google services are available on this device.
            openUrl(
                activity = activity,
                url = url,
                useCustomTabs = apiAvailabilityService.isGoogleServicesAvailable(activity),
                messageRes = intentNotStartedErrorMessage,
                callback = onSuccess
            )
        } else {
            Logger.error { "Could not open url with custom tabs, activity == null" }
        }
    }

    @MainThread
    fun LiveData<out Any>.observeAndRun(block: () -> Unit) {
        observeWhenTrue(viewLifecycleOwner, block)
    }
}

// MARK: - Private helpers

private fun noopAction(): Unit = Unit
