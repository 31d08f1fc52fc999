@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import di.DiApplication
import nl.dralara.base.ComposeFragment
import ui.components.nativecomposable.NTScaffold

/**
 * A settings screen that shows its view model's list of settings items (summaries, switches,
 * sliders) under a title bar; the subclass says what a moved slider or a flipped switch changes.
 */
abstract class SettingsListFragment<VM : SettingsViewModel> : ComposeFragment() {
    /** The app's view-model factory, which the subclasses' ViewModelProviders build with. */
    protected val viewModelFactory: ViewModelProvider.Factory
        get() = defaultViewModelProviderFactory

    abstract val viewModel: VM

    @get:StringRes
    abstract val titleResId: Int

    open fun onSwitchChanged(checked: Boolean, setting: SettingsItem.SettingsSwitch) = Unit

    open fun onSliderChanged(value: Float, setting: SettingsItem.SettingSlider) = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun inject() {
        (requireActivity().application as DiApplication).appComponent.injectBaseFragment(this)
    }

    @Composable
    override fun ComposableScreen() {
        val items by viewModel.items.observeAsState(emptyList())
        NTScaffold(
            title = stringResource(titleResId),
            navigationIcon = { topAppBarBackButton() },
        ) {
            SettingsList(
                items = items,
                onSwitchChanged = ::onSwitchChanged,
                onSliderChanged = ::onSliderChanged,
            )
        }
    }
}
