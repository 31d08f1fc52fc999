/*
 * Builds the speed settings screen from the saved planner options: a summary text, then one slider
 * per JourneyMileModality in entries order. Moved sliders are saved through the base class's
 * update, which republishes the options and rebuilds the list.
 */
package nl.dralara.ui.features.settings

import app.journey.PlannerOptionsRepository
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.database.entity.JourneyMileModality

/**
 * The first/last-mile speed per modality, kept in the saved planner options that the journey
 * search reads.
 */
class SpeedSettingsViewModel(
    plannerOptions: PlannerOptionsRepository,
    private val resourceService: ResourceService,
) : SettingsViewModel(plannerOptions) {

    /**
     * value is in kilometres per hour, as the slider's unit shows; copyWithSpeed stores it for
     * that modality only.
     */
    fun updateSpeed(value: Float, modality: JourneyMileModality) =
        update { it.copyWithSpeed(value, modality) }

    override fun settingsItems(options: ExtraPlannerOptions): List<SettingsItem> = listOf(
        SettingsItem.SettingsSummary(resourceService.formatString(R.string.settings_speed_subtitle)),
        SettingsItem.SettingsSliderBlock(
            JourneyMileModality.entries.map { modality ->
                val slider = modality.speedSlider
                // currentValue is null when speedSliders has no entry for the modality. Values and
                // default come from its speedSlider.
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
