/*
 * Holds one personal travel setting, a modality with optional time and speed values.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import nl.dralara.database.entity.JourneyMileModality

@JsonClass(generateAdapter = true)
data class ApiPersonalSettingsItem(
    val modality: JourneyMileModality,
    val time: Int?,
    val speed: Double?
)
