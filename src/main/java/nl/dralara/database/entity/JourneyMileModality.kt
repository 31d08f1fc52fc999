package nl.dralara.database.entity

import nl.dralara.R

/**
 * The first/last-mile modalities that have their own speed and maximum-time sliders. Private and
 * shared vehicles of one kind share a slider (see ExtraPlannerOptions.maximumTimeFor). Each
 * slider's values are evenly spaced and ascending, and hold its default value.
 */
enum class JourneyMileModality(
    val speedSlider: SettingSlider,
    val timeSlider: SettingSlider,
) {
    Walking(
        SettingSlider(R.string.journey_mile_modality_walking, 5f, listOf(3f, 4f, 5f, 6f, 7f)),
        SettingSlider(R.string.journey_mile_modality_walking, 15f, listOf(5f, 10f, 15f, 20f, 25f, 30f)),
    ),
    Bicycle(
        SettingSlider(R.string.journey_mile_modality_bicycle, 15f, listOf(10f, 12.5f, 15f, 17.5f, 20f)),
        SettingSlider(R.string.journey_mile_modality_bicycle, 20f, listOf(5f, 10f, 15f, 20f, 25f, 30f)),
    ),
    ElectricBicycle(
        SettingSlider(R.string.journey_mile_modality_electric_bicycle, 20f, listOf(15f, 17.5f, 20f, 22.5f, 25f)),
        SettingSlider(R.string.journey_mile_modality_electric_bicycle, 20f, listOf(5f, 10f, 15f, 20f, 25f, 30f)),
    ),
    Moped(
        SettingSlider(R.string.journey_mile_modality_moped, 25f, listOf(15f, 20f, 25f, 30f, 35f)),
        SettingSlider(R.string.journey_mile_modality_moped, 20f, listOf(5f, 10f, 15f, 20f, 25f, 30f)),
    ),
    ;

    companion object {
        val defaultSpeedSliders: Map<JourneyMileModality, Float>
            get() = entries.associateWith { it.speedSlider.defaultValue }

        val defaultTimeSliders: Map<JourneyMileModality, Float>
            get() = entries.associateWith { it.timeSlider.defaultValue }
    }
}
