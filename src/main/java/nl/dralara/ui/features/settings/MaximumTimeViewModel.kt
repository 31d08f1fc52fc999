/*
 * Builds the maximum-time settings screen from the saved planner options and saves each change
 * through the base class's update. The screen shows a summary text, then one slider per
 * JourneyMileModality in entries order, then a switch for alternatives. Each saved change
 * republishes the options and rebuilds every item.
 */
package nl.dralara.ui.features.settings

import app.journey.PlannerOptionsRepository
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.database.entity.JourneyMileModality

/**
 * The first/last-mile maximum time per modality, and whether longer alternatives may be shown,
 * kept in the saved planner options that the journey search reads.
 */
class MaximumTimeViewModel(
    plannerOptions: PlannerOptionsRepository,
    private val resourceService: ResourceService,
) : SettingsViewModel(plannerOptions) {

    /**
     * value is the slider's final position in minutes; copyWithTime stores it for that one
     * modality.
     */
    fun setMaximumTime(value: Float, modality: JourneyMileModality) =
        update { it.copyWithTime(value, modality) }

    /**
     * Stored as allowAlternative, the same field that seeds the switch's initChecked on the next
     * rebuild.
     */
    fun setMaximumTimeEnabled(enabled: Boolean) = update { it.copy(allowAlternative = enabled) }

    override fun settingsItems(options: ExtraPlannerOptions): List<SettingsItem> = listOf(
        SettingsItem.SettingsSummary(resourceService.formatString(R.string.settings_max_time_subtitle)),
        SettingsItem.SettingsSliderBlock(
            JourneyMileModality.entries.map { modality ->
                val slider = modality.timeSlider
                // currentValue is null when the saved map has no entry for the modality. The
                // range, values and default come from the modality's timeSlider.
                SettingsItem.SettingSlider(
                    title = resourceService.formatString(slider.titleRes),
                    unit = resourceService.formatString(R.string.minutes_unit),
                    values = slider.values,
                    defaultValue = slider.defaultValue,
                    currentValue = options.timeSliders[modality],
                    mileModality = modality,
                )
            },
        ),
        SettingsItem.SettingsSwitch(
            description = resourceService.formatString(R.string.settings_allow_alternative_title),
            initChecked = options.allowAlternative,
        ),
    )
}
