package nl.dralara.ui.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.journey.PlannerOptionsRepository
import app.platform.ResourceService
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.database.entity.JourneyMileModality

/**
 * The first/last-mile speed per modality, kept in the saved planner options that the journey
 * search reads.
 */
class SpeedSettingsViewModel(
    private val plannerOptions: PlannerOptionsRepository,
    private val resourceService: ResourceService,
) : SettingsViewModel() {
    private val options = MutableLiveData<ExtraPlannerOptions>()

    override val items: LiveData<List<SettingsItem>> = options.map { settingsItems(it) }

    init {
        viewModelScope.launch { options.value = plannerOptions.getOptions() }
    }

    fun updateSpeed(value: Float, modality: JourneyMileModality) {
        viewModelScope.launch {
            val updated = plannerOptions.getOptions().copyWithSpeed(value, modality)
            plannerOptions.updateOptions(updated)
            options.value = updated
        }
    }

    private fun settingsItems(options: ExtraPlannerOptions): List<SettingsItem> = listOf(
        SettingsItem.SettingsSummary(resourceService.formatString(R.string.settings_speed_subtitle)),
        SettingsItem.SettingsSliderBlock(
            JourneyMileModality.entries.map { modality ->
                val slider = modality.speedSlider
                SettingsItem.SettingSlider(
                    title = resourceService.formatString(slider.titleRes),
                    unit = resourceService.formatString(R.string.kilometers_per_hour_unit),
                    values = slider.values,
                    defaultValue = slider.defaultValue,
                    currentValue = options.speedSliders[modality],
                    mileModality = modality,
                )
            },
        ),
    )
}
