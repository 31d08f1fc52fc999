/*
 * Base fragment that inflates a view binding for each view, receives injected services, and saves
 * and restores the state of the listed view models through the saved-instance bundle. onCreate
 * marks the instance as new, and onViewCreated uses that mark together with two flags written by
 * onSaveInstanceState to decide whether to restore view models and what to pass to setupView. The
 * binding exists only from onCreateView to onDestroyView. Helpers tie LiveData observation,
 * snackbars and transition completion to the view lifecycle.
 */
package nl.dralara.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import b7.g0_2
import com.google.android.material.snackbar.Snackbar
import d7.a_2
import di.ViewModelFactory
import errors.ErrorFormatter
import errors.ErrorFormatterOwner
import fragments.executeRequiredAction
import fragments.handleRequiredAction
import fragments.navigateWithSharedElements
import h6.q_2
import javax.inject.Inject
import app.android.util.observeValues
import logging.Logger
import logging.LogLevel
import nl.dralara.R
import nl.dralara.domain.SnackbarEvent
import nl.dralara.utils.extensions.sharedElementTransitionOrNull
import nl.dralara.utils.handlers.ActionResultHandler
import nl.dralara.utils.handlers.handleActionResult
import platform.AdsManager
import platform.ApiAvailabilityService
import st.f_2
import tracking.ActionRequiredAction
import tracking.AnalyticsOwner
import tracking.AnalyticsService
import tracking.ConsentService

abstract class DralaRaFragment<T : a_2> : f_2(), AnalyticsOwner, ErrorFormatterOwner {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    override lateinit var errorFormatter: ErrorFormatter

    @Inject
    override lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var apiAvailabilityService: ApiAvailabilityService

    @Inject
    lateinit var consentService: ConsentService

    @Inject
    lateinit var adsManager: AdsManager

    /**
     * Set in onCreateView and cleared in onDestroyView; binding asserts non-null, so reading it
     * outside that window throws.
     */
    protected var bindingOrNull: T? = null
        private set
    protected val binding: T get() = bindingOrNull!!

    /**
     * Set true by onCreate and reset by the next onViewCreated, so it is true only for the first
     * view after a new instance is created.
     */
    private var wasCreated = false
    private var wasChangingConfigurations = false

    protected var isFirstView = false
        private set

    /**
     * Counts as ready when the host is not a BaseActivity, and also when there is no activity at
     * all.
     */
    val activityIsReady: Boolean
        get() = (activity as? BaseActivity)?.isReady() ?: true

    abstract fun inflateBinding(inflater: LayoutInflater): T
    open val viewModelClasses: List<Class<out ViewModel>> = emptyList()

    abstract fun setupView(view: View, hadPreviousState: Boolean)

    abstract fun getScreenId(): Int?

    fun <V> observeWithViewLifecycle(data: LiveData<V>, observer: (V) -> Unit) {
        data.observeValues(viewLifecycleOwner, observer)
    }

    fun navigateWithTransition(directions: q_2, sharedElements: Iterable<View> = emptyList()) {
        navigateWithSharedElements(directions, sharedElements)
    }

    /**
     * Open a URL in a custom tab if possible.
     */
    fun openUrlWithCustomTabs(
        url: String?,
        @StringRes
        errorMessageId: Int = R.string.no_browser_application,
        onSuccess: () -> Unit = {}
    ) {
        // Logs only when a logger writer is set; either way nothing is opened without an activity.
        val myActivityLocal = activity
        if (myActivityLocal == null) {
            val logger = Logger
            val backend = logger.writer
            if (backend != null) {
                logger.log(backend, null, "Could not open url with custom tabs, activity == null", null, LogLevel.Error)
            }
            return
        }

        openCustomTab(
            myActivityLocal,
            url,
            apiAvailabilityService.availability(myActivityLocal),
            errorMessageId,
            onSuccess
        )
    }

    fun setupSharedElementTransition() {
        // When a transition exists, onTransitionFinished is left to the listener registered on it;
        // otherwise it runs at once.
        val ourForcedTransitionScope = sharedElementTransitionOrNull()
        if (ourForcedTransitionScope != null) {
            ourForcedTransitionScope.b(
                object : g0_2.g_2 {
                    override fun a(transition: g0_2) = Unit
                    override fun c(transition: g0_2) = Unit
                    override fun d(transition: g0_2) = Unit
                    override fun e(transition: g0_2) = Unit

                    // Only this callback acts, and only while the fragment is visible, so a hidden
                    // fragment does not get the call.
                    override fun b(transition: g0_2) {
                        if (isVisible) {
                            onTransitionFinished()
                        }
                    }
                }
            )
            // The listener is attached before the transition is installed as the enter transition.
            sharedElementEnterTransition = ourForcedTransitionScope
        } else {
            // Without a shared element transition there is nothing to wait for, as with a view
            // restored from saved state.
            onTransitionFinished()
        }
    }

    open fun onTransitionFinished() = Unit

    open fun onReselected() = Unit

    fun <V> observeIgnoringValue(data: LiveData<V>) {
        // The empty observer keeps the LiveData active for as long as the view lifecycle allows,
        // without reacting to values.
        data.observe(viewLifecycleOwner) {}
    }

    fun <V> observeInViewLifecycle(data: LiveData<V>, block: () -> Unit) {
        data.observeValues(viewLifecycleOwner) { block() }
    }

    fun <V> observeActionResult(
        data: LiveData<V>,
        handler: ActionResultHandler? = null,
        successBlock: (V) -> Unit
    ) {
        data.handleActionResult(this, handler, successBlock)
    }

    /**
     * Show snackbars in the provided view based on the received events.
     * The current snackbar is dismissed when the view lifecycle stops.
     */
    fun showSnackbarsInto(data: LiveData<SnackbarEvent>, view: View) {
        // Holds the most recent snackbar so Dismiss events and onStop act on it; each Show event
        // overwrites the reference.
        var snackbar: Snackbar? = null

        val observer = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                snackbar?.dismiss()
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(observer)

        observeWithViewLifecycle(data) { event ->
            when (event) {
                is SnackbarEvent.Dismiss -> snackbar?.dismiss()
                is SnackbarEvent.Show -> {
                    // The snackbar is stored through also before show runs; a click on the action,
                    // if one is given, goes to the event's onClick.
                    snackbar = Snackbar.make(view, event.text, event.duration).also {
                        val action = event.action
                        if (action != null) {
                            it.setAction(action.label) { action.onClick() }
                        }
                        it.show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wasCreated = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Prefers an inflater built from the container's context, so inflation uses that context;
        // falls back to the given inflater when there is no container.
        val localInflater = (if (container != null) {
            LayoutInflater.from(container.context)
        } else {
            null
        }) ?: inflater

        val localBinding = inflateBinding(localInflater)
        // Stored before returning so binding can be read from onViewCreated and setupView onward.
        bindingOrNull = localBinding

        return localBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped so the binding's views are not held after the view is destroyed.
        bindingOrNull = null
    }

    override fun onResume() {
        super.onResume()
        adsManager.resume()
        // Screens whose id is null are not tracked.
        getScreenId()?.let { analyticsService.trackScreen(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both flags are read back in onViewCreated; a bundle without the second key is treated
        // there as no saved state.
        outState.putBoolean(KEY_FRAGMENT_WAS_CHANGING_CONFIGURATIONS, requireActivity().isChangingConfigurations)
        outState.putBoolean(KEY_FRAGMENT_STATE_HAS_BEEN_SAVED, true)

        // ViewModelProvider keeps view models across configuration changes, so saving is skipped
        // then, and onViewCreated skips restoring in the same case.
        if (!requireActivity().isChangingConfigurations) {
            viewModelClasses.forEach { modelClass ->
                val viewModel = ViewModelProvider(this, viewModelFactory)[modelClass] as StatefulViewModel
                try {
                    val state = Bundle()
                    // The bundle is attached under the class name before saveState fills it, so a
                    // save that throws partway still leaves whatever it wrote in outState.
                    outState.putBundle(modelClass.name, state)
                    viewModel.saveState(state)
                } catch (e: Exception) {
                    val logger = Logger
                    val backend = logger.writer
                    if (backend != null) {
                        logger.log(backend, null, "Unable to save ViewModel $modelClass", e, LogLevel.Warn)
                    }
                }
            }
        }
    }
    override fun onStop() {
        super.onStop()

        adsManager.stop()
    }

    /** @see Fragment.onViewCreated */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads and clears the onCreate flag, so later views built on the same instance see false.
        val wasCreated = wasCreated
        this.wasCreated = false

        // A missing bundle or a missing key both count as no saved state.
        val savedState =
            savedInstanceState?.getBoolean(KEY_FRAGMENT_STATE_HAS_BEEN_SAVED, false) ?: false
        wasChangingConfigurations =
            savedInstanceState?.getBoolean(KEY_FRAGMENT_WAS_CHANGING_CONFIGURATIONS) ?: false

        // Restores only when this fragment wrote the bundle and the save did not happen during a
        // configuration change, matching the condition used when saving.
        if (savedState && !wasChangingConfigurations) {
            viewModelClasses.forEach { modelClass ->
                try {
                    val viewModel = ViewModelProvider(this, viewModelFactory)[modelClass] as StatefulViewModel
                    // Falls back to an empty bundle when nothing was stored for that class, so
                    // restoreState is never given null.
                    val state = savedInstanceState?.getBundle(modelClass.name) ?: Bundle.EMPTY
                    viewModel.restoreState(state)
                } catch (e: Exception) {
                    val logger = Logger
                    val backend = logger.writer
                    if (backend != null) {
                        logger.log(backend, null, "Unable to restore ViewModel $modelClass", e, LogLevel.Warn)
                    }
                }
            }
        }

        // With no saved state, hadPreviousState is true when the view is rebuilt without onCreate,
        // and isFirstView is true after a fresh onCreate. With saved state, both are false.
        val hadPreviousState = !wasCreated && !savedState
        // Example: a new instance with no bundle gives wasCreated true and savedState false, so
        // hadPreviousState is false and isFirstView is true; a view rebuilt on the same instance
        // without a bundle gives wasCreated false, so hadPreviousState is true and isFirstView is
        // false.
        isFirstView = wasCreated && !savedState
        setupView(view = view, hadPreviousState = hadPreviousState)

        // With restored state, onTransitionFinished is called once the view is set up, without
        // waiting for any transition.
        if (savedState) {
            onTransitionFinished()
        }
    }

    /**
     * Handles the provided action together with the consent service.
     */
    fun performAction(actionRequiredAction: ActionRequiredAction) {
        handleRequiredAction(actionRequiredAction, consentService)
    }

    /**
     * Handles the provided action together with the consent service and runs [endAction] afterwards.
     */
    fun performRequiredAction(actionRequiredAction: ActionRequiredAction, endAction: () -> Unit) {
        executeRequiredAction(
            consentService,
            actionRequiredAction,
            endAction
        )
    }

    companion object {
        internal const val KEY_FRAGMENT_STATE_HAS_BEEN_SAVED = "FRAGMENT_STATE_HAS_BEEN_SAVED"
        /**
         * Both keys share outState with the view model bundles, which are keyed by class name.
         */
        internal const val KEY_FRAGMENT_WAS_CHANGING_CONFIGURATIONS =
            "FRAGMENT_WAS_CHANGING_CONFIGURATIONS:9292"
    }
}
