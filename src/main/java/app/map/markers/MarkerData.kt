package app.map.markers

import app.rental.facilities.RentalFacilityItem
import nl.dralara.ui.features.rental.domain.AbstractRentalFacility

internal class MarkerData(
    val vehicleTint: Int,
    val iconResId: Int,
    val secondaryTint: Int,
    val availableVehicles: String?,
    val maxSpeedText: String?
) {
    /**
     * Only the exact string "0" counts, so null or "00" report false.
     */
    val hasNoVehicles: Boolean
        get() = availableVehicles == "0"
}

/** A facility on the rental map: its provider's colour behind its modality icon, with its counts. */
internal fun RentalFacilityItem.markerDataFor() = MarkerData(
    vehicleTint = providerColor,
    iconResId = icon,
    secondaryTint = iconColor,
    availableVehicles = availableVehiclesText,
    maxSpeedText = maxSpeedText
)

/** A rented vehicle's facility: the operator's colour behind the modality icon, without counts. */
internal fun AbstractRentalFacility.markerDataFor() = MarkerData(
    vehicleTint = operatorColor,
    iconResId = modality.iconRes,
    secondaryTint = iconColor,
    availableVehicles = null,
    maxSpeedText = null
)
