package nl.dralara.ui.features.settings

import androidx.compose.runtime.Composable
import consent.ConsentScreen
import navigation.goBack
import nl.dralara.R
import nl.dralara.base.ComposeFragment

class ConsentSettingsFragment : ComposeFragment() {
    override val screenNameRes: Int = R.string.privacy_settings

    @Composable
    override fun ComposableScreen() {
        // The consent controls are disabled while the fragment is loading.
        ConsentScreen(
            state = state,
            isEnabled = !isLoading,
            onBack = this::goBack,
        )
    }
}
