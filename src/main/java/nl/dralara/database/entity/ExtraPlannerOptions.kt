/*
 * Holds a trip planner's extra options as a Room entity that can also be passed as a Parcelable.
 * Modality toggles and per-modality speed and time slider values sit in maps keyed by enum
 * entries. By default every modality is enabled and every slider is at its default. Updates return
 * a copy with one map value replaced, and readers turn a JourneyMile into the matching slider
 * value or count how many options differ from their defaults.
 */
package nl.dralara.database.entity

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.math.roundToInt
import app.android.util.findClosest
import app.android.util.roundTo
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.WmoType

/**
 * Every constructor parameter has a default, so ExtraPlannerOptions() is the all-default state,
 * for which numberOfNonDefaultExtraOptionValues is zero.
 */
@Keep
@Parcelize
@Entity
data class ExtraPlannerOptions(
    @PrimaryKey(autoGenerate = true)
    val id: Int = -1,
    val modalityOptions: Map<ModalityPart, Boolean> = ModalityPart.entries.associateWith { true },
    val limitWalking: Boolean = false,
    val planAccessible: Boolean = false,
    val extraInterchangeTime: Int = 0,
    val speedSliders: Map<JourneyMileModality, Float> = JourneyMileModality.entries.associateWith {
        // Each slider starts at its own defaultValue, which is the value the non-default count
        // compares against.
        it.speedSlider.defaultValue
    },
    val timeSliders: Map<JourneyMileModality, Float> = JourneyMileModality.entries.associateWith {
        it.timeSlider.defaultValue
    },
    val allowAlternative: Boolean = true,
    val wmoType: WmoType? = null
) : Parcelable {
    // A modality missing from the map counts as enabled, which matches the all-true default.
    fun isModalityEnabled(modality: ModalityPart) = modalityOptions.getOrDefault(modality, true)
    // Only keys already in the map can change, so a modality absent from the map stays absent and
    // still reads as enabled.
    fun copyWithModality(modality: ModalityPart, isEnabled: Boolean) = copy(
        modalityOptions = modalityOptions.mapValues { entry ->
            if (entry.key == modality) {
                isEnabled
            } else {
                entry.value
            }
        }
    )

    fun copyWithModalityChoices(newModalityChoices: Map<ModalityPart, Boolean>): ExtraPlannerOptions {
        // Applies a copy only for parts whose requested value differs from the current one, so if
        // nothing differs the result is this same instance.
        return newModalityChoices.entries.fold(this) { acc, (part, includeRouteWithModality) ->
            val prevValue = isModalityEnabled(part)
            when (prevValue) {
                includeRouteWithModality -> acc
                else -> acc.copyWithModality(part, includeRouteWithModality)
            }
        }
    }

    // Snaps the new value to the closest allowed slider value when there is one
    fun copyWithSpeed(newValue: Float, forModality: JourneyMileModality) = copy(
        speedSliders = speedSliders.mapValues { entry ->
            if (entry.key == forModality) {
                forModality.speedSlider.values.findClosest(newValue) ?: newValue
            } else {
                entry.value
            }
        }
    )

    fun copyWithTime(newValue: Float, forModality: JourneyMileModality) = copy(
        timeSliders = timeSliders.mapValues { entry ->
            if (entry.key == forModality) {
                // Uses the same snapping as copyWithSpeed, against the time slider's values.
                forModality.timeSlider.values.findClosest(newValue) ?: newValue
            } else {
                entry.value
            }
        }
    )

    val excludedModalities: List<ModalityPart>
        get() = modalityOptions.entries.filterNot { it.value }.map { it.key }

    // Counts every option that differs from its default value
    val numberOfNonDefaultExtraOptionValues: Int
        get() = modalityOptions.count { !it.value } +
                listOf(limitWalking, planAccessible, extraInterchangeTime != 0).count { it } +
                speedSliders.entries.filterNot { it.value == it.key.speedSlider.defaultValue }.size +
                timeSliders.entries.filterNot { it.value == it.key.timeSlider.defaultValue }.size +
                listOf(!allowAlternative, wmoType != null).count { it }

    // Both bicycle kinds share one slider, and so do both moped kinds. Any other JourneyMile, or a
    // missing map key, gives null. A found value is rounded to the nearest Int, so 14.6 becomes
    // 15.
    fun maximumTimeFor(travelType: JourneyMile): Int? {
        return when (travelType) {
            JourneyMile.Walking -> timeSliders[JourneyMileModality.Walking]
            JourneyMile.PrivateBicycle,
            JourneyMile.PublicBicycle -> timeSliders[JourneyMileModality.Bicycle]
            JourneyMile.PrivateElectricBicycle -> timeSliders[JourneyMileModality.ElectricBicycle]
            JourneyMile.PrivateMoped,
            JourneyMile.PublicMoped -> timeSliders[JourneyMileModality.Moped]
            else -> null
        }?.let { duration ->
            duration.roundToInt()
        }
    }

    // Uses the same mapping as maximumTimeFor, but widens the value to Double and passes it
    // through roundTo(1) instead of roundToInt.
    fun speedFor(travelType: JourneyMile): Double? {
        return when (travelType) {
            JourneyMile.Walking -> speedSliders[JourneyMileModality.Walking]
            JourneyMile.PrivateBicycle,
            JourneyMile.PublicBicycle -> speedSliders[JourneyMileModality.Bicycle]
            JourneyMile.PrivateElectricBicycle -> speedSliders[JourneyMileModality.ElectricBicycle]
            JourneyMile.PrivateMoped,
            JourneyMile.PublicMoped -> speedSliders[JourneyMileModality.Moped]
            else -> null
        }?.let { (it.toDouble().roundTo(1)) }
    }
}
