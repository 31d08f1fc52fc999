package ui.rental.handin

import app.map.MapMovementMethod
import app.map.MapMovementEvent
import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.PlannerLocation
import nl.dralara.ui.features.rental.domain.RentalOrderFacility

/**
 * Map state for the hand-in screen. The first six values go straight to MapMovementEvent; the rest are
 * specific to this screen.
 */
class HandInLocationsState(
    mapMovementMethod: MapMovementMethod,
    mapCenter: LatLng,
    zoomLevel: Double,
    fromLocation: Boolean,
    location: PlannerLocation?,
    zoomBased: Boolean,
    val initialRentalFacility: RentalOrderFacility,
    val providerNameText: String,
    val handInLocations: List<LatLng>,
    val nearestDistance: Double
) : MapMovementEvent(
    mapMovementMethod,
    mapCenter,
    zoomLevel,
    fromLocation,
    location,
    zoomBased
) {
    private val isReady: Boolean = true
}
