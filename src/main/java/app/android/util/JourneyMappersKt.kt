/*
 * Maps journey API models to display values: occupancy to drawable and text ids, planned and
 * actual times to whole-minute delays, and legs to service colors, using a default wherever color
 * data is missing.
 */
package app.android.util

import java.time.Duration
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyLeg
import nl.dralara.services.api.model.ApiJourneyPreview
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiPlannedActualDateTime
import nl.dralara.services.api.model.VehicleJourneyLeg

fun ApiOccupancy.toDrawable(): Int =
    when (this) {
        // Empty shares an id with Low, and High shares one with Full, so the five known levels map
        // to three ids plus one for Unknown.
        ApiOccupancy.Empty -> 2131231441
        ApiOccupancy.Low -> 2131231441
        ApiOccupancy.Medium -> 2131231442
        ApiOccupancy.High -> 2131231440
        ApiOccupancy.Full -> 2131231440
        ApiOccupancy.Unknown -> 2131231443
    }

fun ApiOccupancy.toStringRes(): Int =
    when (this) {
        ApiOccupancy.Empty -> 2132018685
        ApiOccupancy.Low -> 2132018685
        ApiOccupancy.Medium -> 2132018686
        ApiOccupancy.High -> 2132018684
        ApiOccupancy.Full -> 2132018684
        ApiOccupancy.Unknown -> 2132018687
    }

val ApiJourney.delay: JourneyDelay
    get() = JourneyDelay(departure.delay, arrival.delay)

val ApiJourneyPreview.delay: JourneyDelay
    get() = JourneyDelay(departure.delay, arrival.delay)

val ApiPlannedActualDateTime.delay: Int
    get() = Duration.between(planned, actual).toMinutes().toInt()

val ApiPlannedActualDateTime.isDelayed: Boolean
    get() = delay != 0

fun ApiJourneyLeg?.getServiceColor(
    serviceColorType: LegColorRole,
    defaultColor: Int = 0,
): Int {
    // A null leg, a leg that is not a VehicleJourneyLeg, or a leg with no serviceColor all return
    // defaultColor.
    if (this == null) return defaultColor
    val color =
        if (this is VehicleJourneyLeg) {
            when (serviceColorType) {
                LegColorRole.BackgroundColor -> serviceColor?.backgroundColor
                LegColorRole.ForegroundColor -> serviceColor?.foregroundColor
            }
        } else {
            null
        }
    return color?.colorInt ?: defaultColor
}

fun VehicleJourneyLeg.findWarningDisturbanceId(): String? =
    messages?.firstOrNull { it.messageType == ApiMessageType.Warning }?.disturbanceId
