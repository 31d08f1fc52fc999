/*
 * Bundles a map-movement event for the trip screen with the trip's locations, texts and price
 * info, and overrides three of the parent's flags. isRelevant and isDetached stay true while
 * isLoading is set and otherwise keep the parent's values; isPending is the negation of
 * hasPaymentMethod.
 */
package nl.dralara.ui.features.rental.main.trip

import com.google.android.gms.maps.model.LatLng
import app.map.MapMovementEvent
import app.map.MapMovementMethod
import nl.dralara.domain.PlannerLocation

class TripMapState(
    mapMovementMethod: MapMovementMethod,
    mapCenter: LatLng,
    zoomLevel: Double,
    fromLocation: Boolean,
    location: PlannerLocation?,
    zoomBased: Boolean,
    val tripViewState: TripViewState,
    val currentGpsLocation: LatLng,
    val currentVehicleLocation: LatLng,
    val handInLocations: List<LatLng>,
    val isDraggable: Boolean,
    val zoomLevel2: Double,
    val tripPriceInfo: TripViewState.LockViewState?,
    val routeText: String?,
    val goToVehicleText: String,
    private val isLoading: Boolean,
) : MapMovementEvent(mapMovementMethod, mapCenter, zoomLevel, fromLocation, location, zoomBased) {
    val hasPaymentMethod = tripViewState.isNotPaymentOrOngoing
    private val isNotPaid = !hasPaymentMethod

    /**
     * These must be declared above the overrides that read them, because Kotlin initializes
     * properties in order and the overrides would otherwise read false.
     */
    private val canShowRoute = super.isDetached || isLoading
    private val canShowVehicle = super.isRelevant || isLoading

    override val isRelevant = canShowVehicle
    /**
     * True whenever tripViewState.isNotPaymentOrOngoing returns false.
     */
    override val isPending = isNotPaid
    override val isDetached = canShowRoute

    val isTripPayment = tripViewState is TripViewState.TripPayment
}
