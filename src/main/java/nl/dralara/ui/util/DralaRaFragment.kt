/*
 * A base fragment that inflates a typed view binding, injects shared services and carries selected
 * view models' state across process death. The framework calls onCreate, onCreateView,
 * onViewCreated and onStart in that order. onCreate sets a one-shot flag that onViewCreated reads
 * and clears, so subclasses learn through onViewReady whether the view belongs to a fresh,
 * unrestored creation. onSaveInstanceState writes two marker booleans plus one nested bundle per
 * class in viewModelClasses. onViewCreated reads these back and restores the models only when the
 * saved state did not come from a configuration change.
 */
package nl.dralara.ui.util

import actionresult.ActionResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.transition.Transition
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import d1.a_2
import errorhandling.ErrorFormatter
import errorhandling.ErrorFormatterOwner
import event.Event
import event.observeEvent
import javax.inject.Inject
import lifecycleobservers.LifecycleCallbacks
import nl.dralara.R
import nl.dralara.commons.utils.extensions.findSharedTransition
import nl.dralara.services.ActionRequiredAction
import nl.dralara.services.AnalyticsService
import nl.dralara.services.ApiAvailabilityService
import nl.dralara.services.ConsentService
import uihelper.ActionRequiredHandler
import uihelper.CustomTabsLauncher
import uihelper.NavigationHelper
import uihelper.NegenTweeActivity
import uihelper.SnackbarEvent
import viewmodel.SavableViewModel
import viewmodel.ViewModelFactory

abstract class DralaRaFragment<T : a_2> : Fragment(), ErrorFormatterOwner {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    override lateinit var errorFormatter: ErrorFormatter

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var apiAvailabilityService: ApiAvailabilityService

    @Inject
    lateinit var consentService: ConsentService

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window,
     * while bindingOrNull lets callbacks that may outlive the view check first.
     */
    private var bindingBacking: T? = null
    protected val binding: T
        get() = bindingBacking!!
    protected val bindingOrNull: T?
        get() = bindingBacking

    /**
     * Set in onCreate and cleared by the next onViewCreated, so only the first view after a create
     * sees true. A view rebuilt later, for example after returning from the back stack, sees
     * false.
     */
    private var hasBeenCreated = false
    /**
     * Read from saved state in onViewCreated; onStart uses it to avoid logging the same screen
     * view again after a rotation.
     */
    private var wasChangingConfigurations = false

    /**
     * Subclasses list the view models whose state is saved under the class name and restored in
     * onViewCreated. The default empty list means nothing is saved.
     */
    open val viewModelClasses: List<Class<out SavableViewModel>> = emptyList()

    /**
     * Passes the fragment as owner, so subclasses can observe without naming one.
     */
    fun <T> LiveData<ActionResult<T>>.observeActionResult(
        filter: ActionResultObserver<T>? = null,
        successBlock: (ActionResult.Success<T>) -> Unit
    ) {
        this.observeActionResult(this@DralaRaFragment, filter, successBlock)
    }

    protected fun openUrlWithCustomTabs(
        url: String?,
        @StringRes messageRes: Int = R.string.no_browser_application,
        onSuccess: () -> Unit = {},
    ) {
        // Without an attached activity the url is not opened. The method only logs an error and
        // returns without calling onSuccess.
        val activity = activity
        if (activity == null) {
            val tolbaaken = com.q42.tolbaaken.a_2
            val logger = tolbaaken.b()
            if (logger != null) {
                tolbaaken.d(
                    logger,
                    null,
                    "Could not open url with custom tabs, activity == null",
                    null,
                    com.q42.tolbaaken.b_2.Error
                )
            }
            return
        }

        // The custom tabs package is looked up on every call; messageRes defaults to the
        // no-browser string.
        CustomTabsLauncher.open(
            activity,
            url,
            apiAvailabilityService.findCustomTabsPackage(activity),
            messageRes,
            onSuccess
        )
    }

    /**
     * With an empty adapter nothing is postponed. Otherwise, when a shared-element transition is
     * set, the screen level is reset to zero and the enter transition is postponed until
     * runOnPreDraw sets newScreenLevel before the first frame.
     */
    fun prepareEnterTransition(view: View, adapterIsEmpty: Boolean, newScreenLevel: Int) {
        if (adapterIsEmpty) return

        if (sharedElementEnterTransition != null || sharedElementReturnTransition != null) {
            analyticsService.setScreenLevel(0)
            postponeEnterTransition()
            runOnPreDraw(view, newScreenLevel)
        }
    }

    fun setupSharedElementEnterTransition() {
        // The listener reacts only to the end of the transition, and calls
        // onEnterTransitionFinished only if the fragment is still visible.
        val transition = findSharedTransition(this)

        transition?.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
                if (isVisible) onEnterTransitionFinished()
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }
        })

        val defaultTransition = {
            if (isVisible) onEnterTransitionFinished()
        }

        sharedElementEnterTransition = transition ?: defaultTransition
    }

    fun LiveData<SnackbarEvent>.showSnackbarsInto(view: View) {
        // Holds the most recently shown snackbar so that Dismiss events and onStop can hide it.
        // Each Show replaces this reference.
        var activeSnackbar: Snackbar? = null

        // Dismisses the visible snackbar when the view lifecycle stops
        val observer = object : LifecycleCallbacks {
            override fun onStop() {
                activeSnackbar?.dismiss()
            }
        }

        // Registered on the view lifecycle, so a stopped screen leaves no snackbar showing.
        viewLifecycleOwner.lifecycle.addObserver(observer)

        observeWithViewLifecycle {
            when (it) {
                is SnackbarEvent.Show -> {
                    val snackbar = Snackbar.make(view, it.message, it.length)
                    if (it.action != null) {
                        snackbar.setAction(it.action.label) { _ -> it.action.onClick() }
                    }
                    snackbar.show()
                    activeSnackbar = snackbar
                }
                is SnackbarEvent.Dismiss -> {
                    activeSnackbar?.dismiss()
                }
            }
        }
    }

    fun runOnPreDraw(
        view: View,
        newScreenLevel: Int
    ) {
        // The screen level is set on the pre-draw pass. The postponed transition resumes only when
        // an activity is attached and reports the enter transition as not blocked.
        view.doOnPreDraw {
            analyticsService.setScreenLevel(newScreenLevel)
            if (activity != null) {
                if (!(activity as NegenTweeActivity<*>).isEnterTransitionBlocked()) {
                    super.startPostponedEnterTransition()
                }
            }
        }
    }

    fun handleActionRequired(actionRequiredAction: ActionRequiredAction, endAction: () -> Unit) {
        ActionRequiredHandler.handle(this, consentService, actionRequiredAction, endAction)
    }

    /**
     * Uses viewLifecycleOwner, which exists only between onCreateView and onDestroyView, so call
     * this from onViewReady or later.
     */
    fun <T, C : Event<T>> LiveData<C>.observeWithViewLifecycle(observer: (T) -> Unit) {
        observeEvent(viewLifecycleOwner, observer)
    }

    fun showActionRequired(actionRequiredAction: ActionRequiredAction) {
        ActionRequiredHandler.show(this, actionRequiredAction, consentService)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hasBeenCreated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the container's context when there is a container, so the binding picks up
        // that parent's theme. With a null container the framework's inflater is used.
        val rootContainerOrCurrentScreenContext = container?.context
        val rootContainerOrCurrentScreenInflater =
            rootContainerOrCurrentScreenContext?.let(LayoutInflater::from)
        val bindingInflater = rootContainerOrCurrentScreenInflater ?: inflater

        bindingBacking = createBinding(bindingInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bindingBacking = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both flags are written on every save. The nested bundles below are skipped during
        // configuration changes.
        outState.putBoolean(FRAGMENT_STATE_HAS_BEEN_SAVED, true)
        outState.putBoolean(FRAGMENT_WAS_CHANGING_CONFIGURATIONS, requireActivity().isChangingConfigurations)

        // Only save if the activity is not changing configurations
        if (!requireActivity().isChangingConfigurations) {
            viewModelClasses.forEach { viewModelClass ->
                val viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)

                try {
                    // The empty bundle is attached to outState before saveState fills it, so
                    // whatever the model writes lands under its class name. An exception only logs
                    // a warning, and the remaining models are still saved.
                    val bundle = Bundle().apply { outState.putBundle(viewModelClass.name, this) }

                    viewModel.saveState(bundle)
                } catch (exception: Exception) {
                    val tolbaaken = com.q42.tolbaaken.a_2
                    val logger = tolbaaken.b()
                    if (logger != null) {
                        tolbaaken.d(
                            logger,
                            null,
                            "Unable to save ViewModel $viewModelClass",
                            exception,
                            com.q42.tolbaaken.b_2.Warn
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // When screenNameResId is null, no screen view is ever logged.
        screenNameResId?.let {
            if (!wasChangingConfigurations) {
                analyticsService.logScreenView(it)
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val wasCreated = hasBeenCreated
        hasBeenCreated = false
        // A missing bundle or key counts as false, so on a first launch no models are restored and
        // onEnterTransitionFinished is not called here.
        val wasRestoredViaSavedInstanceState = savedInstanceState?.getBoolean(
            FRAGMENT_STATE_HAS_BEEN_SAVED,
            false
        ) ?: false

        wasChangingConfigurations =
            savedInstanceState?.getBoolean(FRAGMENT_WAS_CHANGING_CONFIGURATIONS) ?: false

        // Only restore if fragment state was restored AND we didn't change configurations
        if (wasRestoredViaSavedInstanceState && !wasChangingConfigurations) {
            viewModelClasses.forEach { viewModelClass ->
                try {
                    val viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
                    val bundle = savedInstanceState?.getBundle(viewModelClass.name) ?: Bundle.EMPTY

                    viewModel.restoreState(bundle)
                } catch (exception: Exception) {
                    val tolbaaken = com.q42.tolbaaken.a_2
                    val logger = tolbaaken.b()
                    if (logger != null) {
                        tolbaaken.d(
                            logger,
                            null,
                            "Unable to restore ViewModel $viewModelClass",
                            exception,
                            com.q42.tolbaaken.b_2.Warn
                        )
                    }
                }
            }
        }

        // wasCreated is true only for a fresh create without saved state. A restore after process
        // death passes false even though onCreate ran.
        onViewReady(view, wasCreated && !wasRestoredViaSavedInstanceState)

        // A restored screen does not wait for an enter transition, so the finish hook runs
        // immediately.
        if (wasRestoredViaSavedInstanceState) {
            onEnterTransitionFinished()
        }
    }

    open fun onEnterTransitionFinished() {
        // Nop or override
    }

    open fun onExitTransitionFinished() {
        // Nop or override
    }

    protected fun navigateWithTransition(
        directions: NavDirections,
        sharedElements: Iterable<Pair<View, String>> = emptyList()
    ) = NavigationHelper.navigate(this, directions, sharedElements)

    /**
     * Called from each onCreateView; the returned binding's root becomes the fragment's view.
     */
    abstract fun createBinding(inflater: LayoutInflater): T

    abstract fun onViewReady(view: View, wasCreated: Boolean)

    open fun shouldPostponeEnterTransition() = false

    @get:StringRes
    abstract val screenNameResId: Int?
}

/**
 * Keys in the saved bundle. Each view model's nested bundle is stored under its class name
 * instead.
 */
private const val FRAGMENT_STATE_HAS_BEEN_SAVED = "FRAGMENT_STATE_HAS_BEEN_SAVED"
private const val FRAGMENT_WAS_CHANGING_CONFIGURATIONS = "FRAGMENT_WAS_CHANGING_CONFIGURATIONS:9292"
