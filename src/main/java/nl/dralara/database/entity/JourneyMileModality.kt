package nl.dralara.database.entity

import nl.dralara.R

/**
 * A way of travelling the first or last mile on one's own, with the planner's sliders for its
 * speed (km/h) and its maximum time (minutes); each slider's default is the value a new
 * ExtraPlannerOptions starts with.
 */
enum class JourneyMileModality(val speedSlider: SettingSlider, val timeSlider: SettingSlider) {
    Walking(
        SettingSlider(R.string.journeyMile_walking, 5f, listOf(3f, 4f, 5f, 6f, 7f)),
        SettingSlider(R.string.journeyMile_walking, 15f, listOf(5f, 10f, 15f, 20f, 30f)),
    ),
    Bicycle(
        SettingSlider(R.string.journeyMile_privateBicycle, 15f, listOf(10f, 12.5f, 15f, 17.5f, 20f)),
        SettingSlider(R.string.journeyMile_privateBicycle, 20f, listOf(10f, 15f, 20f, 30f, 45f)),
    ),
    ElectricBicycle(
        SettingSlider(R.string.journeyMile_privateElectricBicycle, 20f, listOf(15f, 17.5f, 20f, 22.5f, 25f)),
        SettingSlider(R.string.journeyMile_privateElectricBicycle, 20f, listOf(10f, 15f, 20f, 30f, 45f)),
    ),
    Moped(
        SettingSlider(R.string.journeyMile_privateMoped, 30f, listOf(20f, 25f, 30f, 35f, 45f)),
        SettingSlider(R.string.journeyMile_privateMoped, 20f, listOf(10f, 15f, 20f, 30f, 45f)),
    );

    companion object {
        val defaultSpeedSliders: Map<JourneyMileModality, Float> = entries.associateWith { it.speedSlider.defaultValue }

        val defaultTimeSliders: Map<JourneyMileModality, Float> = entries.associateWith { it.timeSlider.defaultValue }
    }
}
