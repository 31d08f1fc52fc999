/*
 * Holds the saved planner options in LiveData and maps them through the subclass's settingsItems,
 * so each load or change rebuilds the whole list.
 */
package nl.dralara.ui.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.journey.PlannerOptionsRepository
import kotlinx.coroutines.launch
import nl.dralara.database.entity.ExtraPlannerOptions

/**
 * The view model of a SettingsListFragment: the items its screen shows, built from the saved
 * planner options that the journey search reads.
 */
abstract class SettingsViewModel(private val plannerOptions: PlannerOptionsRepository) : ViewModel() {
    /**
     * Empty until the first load finishes, so items emits nothing before then.
     */
    private val options = MutableLiveData<ExtraPlannerOptions>()

    val items: LiveData<List<SettingsItem>> = options.map { settingsItems(it) }

    init {
        viewModelScope.launch { options.value = plannerOptions.getOptions() }
    }

    protected abstract fun settingsItems(options: ExtraPlannerOptions): List<SettingsItem>

    /**
     * Reads the stored options fresh, applies change, saves the result and only then publishes it.
     * Each change therefore builds on what is stored, not on the screen's copy.
     */
    protected fun update(change: (ExtraPlannerOptions) -> ExtraPlannerOptions) {
        viewModelScope.launch {
            val updated = change(plannerOptions.getOptions())
            plannerOptions.updateOptions(updated)
            options.value = updated
        }
    }
}
