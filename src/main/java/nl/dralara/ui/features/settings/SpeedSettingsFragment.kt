/*
 * Shows the speed settings list, takes its view model from the inherited factory, and passes every
 * slider change on as a speed update.
 */
package nl.dralara.ui.features.settings

import androidx.lifecycle.ViewModelProvider
import nl.dralara.R

class SpeedSettingsFragment : SettingsListFragment<SpeedSettingsViewModel>() {
  /**
   * NONE mode adds no locking, so the first access must not race between threads.
   */
  override val viewModel: SpeedSettingsViewModel by
      lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(SpeedSettingsViewModel::class.java)
      }

  override val screenNameRes: Int? = R.string.analytics_screen_settings_speed

  override val titleResId: Int = R.string.settings_speed_title

  override fun onSliderChanged(value: Float, setting: SettingsItem.SettingSlider) {
    // The slider's own modality goes along with the value, so the view model can tell the sliders
    // apart.
    viewModel.updateSpeed(value, setting.mileModality)
  }
}
