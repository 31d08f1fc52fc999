/*
 * Describes one facility row in the list with its provider colour, icon, texts, distance and
 * position, and can carry the detailed item for its selection.
 */
package app.rental.facilities

import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.A11yText

data class RentalFacilityItem(
    val id: String,
    val providerColor: Int,
    val icon: Int,
    val iconColor: Int,
    val title: String,
    val subtitle: String,
    val distanceText: A11yText,
    val latLong: LatLng,
    val availableVehiclesText: String?,
    val maxSpeedText: String?,
    val assetId: String?,
    val selectedRentalFacility: RentalFacilityDetailItem?,
) {
    /**
     * This compares text, so only the exact string "0" counts as empty, while null or a value such
     * as "0 bikes" gives false.
     */
    val hasNoVehicles: Boolean
        get() = availableVehiclesText == "0"
}
