/*
 * Shows the privacy consent settings in Compose, kept disabled until the consent service is ready.
 * onAttach injects the base fragment's dependencies, including consentService, before the lazily
 * built state can read them. onViewReady then waits on checkReady, refreshes the state and clears
 * isLoading, which enables the screen.
 */
package nl.dralara.ui.features.settings

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import consent.ConsentScreen
import consent.ConsentSettingsState
import di.DiApplication
import extensions.navigateBack
import nl.dralara.R
import nl.dralara.base.ComposeFragment

class ConsentSettingsFragment : ComposeFragment() {
    override val screenNameRes: Int = R.string.privacy_settings

    /**
     * Built on first read from consentService and the application's component, so it must not be
     * touched before onAttach has injected; NONE skips locking, so reads belong on the main
     * thread.
     */
    private val state by lazy(LazyThreadSafetyMode.NONE) {
        val component = (requireActivity().application as DiApplication).appComponent
        ConsentSettingsState(
            consentService,
            component.consentPreferences,
            component.appPreferences,
            component.ppidManager.getOrCreatePpid(),
        )
    }

    /** Until the consent SDK is ready to answer. */
    private var isLoading by mutableStateOf(true)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DiApplication).appComponent.injectBaseFragment(this)
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        consentService.checkReady {
            state.refresh()
            // Compose state, so this change recomposes the screen with isEnabled set to true.
            isLoading = false
        }
    }

    @Composable
    override fun ComposableScreen() {
        ConsentScreen(
            state = state,
            isEnabled = !isLoading,
            onBack = this::navigateBack,
        )
    }
}
