/*
 * Bundles a facility id with its map position and a private accessible distance text.
 */
package app.rental.facilities

import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.A11yText

data class FacilityAssetsQueryData(
    val latLong: LatLng,
    val facilityId: String,
    private val distanceText: A11yText
)
