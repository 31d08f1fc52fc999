/*
 * Shows the maximum time settings list, reusing SettingsListFragment for layout and list handling.
 * Any switch change goes to setMaximumTimeEnabled, and any slider change goes to setMaximumTime.
 */
package nl.dralara.ui.features.settings

import androidx.lifecycle.ViewModelProvider
import nl.dralara.R

class MaximumTimeSettingsFragment : SettingsListFragment<MaximumTimeViewModel>() {
    override val screenNameRes: Int? = R.string.analytics_screen_settings_maximum_time

    override val viewModel: MaximumTimeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(MaximumTimeViewModel::class.java)
    }

    override val titleResId: Int = R.string.settings_maximum_time_title

    /**
     * The setting argument is ignored, so every switch in this list maps to the single enabled
     * flag.
     */
    override fun onSwitchChanged(checked: Boolean, setting: SettingsItem.SettingsSwitch) {
        viewModel.setMaximumTimeEnabled(checked)
    }

    /**
     * Passes the raw slider Float unchanged, together with the slider item's mileModality.
     */
    override fun onSliderChanged(value: Float, setting: SettingsItem.SettingSlider) {
        viewModel.setMaximumTime(value, setting.mileModality)
    }
}
