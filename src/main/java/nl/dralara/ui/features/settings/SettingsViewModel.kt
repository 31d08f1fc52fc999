package nl.dralara.ui.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The view model of a SettingsListFragment: the items its screen shows.
 */
abstract class SettingsViewModel : ViewModel() {
    abstract val items: LiveData<List<SettingsItem>>
}
