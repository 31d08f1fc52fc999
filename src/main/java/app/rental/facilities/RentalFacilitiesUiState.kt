/*
 * Combines map movement inputs with the rental modality, facility lists and selection into one
 * screen state. The first six constructor values go to MapMovementEvent, and every visibility flag
 * is computed once, at construction, from the remaining values and isRelevant.
 */
package app.rental.facilities

import app.map.MapMovementEvent
import app.map.MapMovementMethod
import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.PlannerLocation
import nl.dralara.services.api.model.ApiRentalModalityType
import nl.dralara.ui.features.rental.domain.MapNormalLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal
import nl.dralara.ui.features.rental.domain.RentalModality

class RentalFacilitiesUiState(
    mapMovementMethod: MapMovementMethod,
    mapCenter: LatLng,
    zoomLevel: Double,
    fromLocation: Boolean,
    location: PlannerLocation?,
    zoomBased: Boolean,
    val availableModalityTypes: Set<ApiRentalModalityType>,
    val selectedRentalModality: RentalModality,
    val filteredRentalFacilities: List<RentalFacilityItem>,
    val selectedFacility: RentalFacilityDetailItem?,
    val rentalFacilities: List<RentalFacilityItem>?,
    val listBottomSheetBehaviour: ListBottomSheetBehaviour,
    private val isRefreshing: Boolean,
    val mapLocation: MapNormalLocation?,
    val goal: RentalFacilitiesGoal,
    val isSearchAllowed: Boolean,
    val isExpanded: Boolean,
) : MapMovementEvent(
        mapMovementMethod,
        mapCenter,
        zoomLevel,
        fromLocation,
        location,
        zoomBased
    ) {
    /**
     * Refreshing marks the state as detached even when the parent does not, and isMapTouched
     * mirrors the same refreshing flag.
     */
    override val isDetached: Boolean = super.isDetached || isRefreshing
    val isMapTouched: Boolean = isRefreshing
    /**
     * Only a null list counts as no facilities; an empty list does not.
     */
    val hasNoFacilities: Boolean = rentalFacilities == null
    private val hasSelectedFacility: Boolean = selectedFacility != null
    /**
     * The list is hidden only when all four hold together: a selection exists, search is allowed,
     * isRelevant is false and there are no facilities.
     */
    val isListVisible: Boolean = !(hasSelectedFacility && isSearchAllowed && !isRelevant && hasNoFacilities)
    /**
     * Any single term makes the state empty, so a relevant state shows as empty even with filtered
     * facilities present.
     */
    val isEmptyState: Boolean = filteredRentalFacilities.isEmpty() || !isListVisible || !isSearchAllowed || isRelevant || hasNoFacilities
    /**
     * Because && binds tighter than ||, the middle term means refreshing while the list is hidden.
     */
    val showPlanLastMile: Boolean = goal == RentalFacilitiesGoal.PlanLastMile || isRefreshing && !isListVisible || fromLocation
    /**
     * Manual map movement hides facility markers even when filtered facilities exist.
     */
    val showFacilitiesOnMap: Boolean = filteredRentalFacilities.isNotEmpty() && mapMovementMethod != MapMovementMethod.MANUAL
    /**
     * Checking for null first lets the compiler smart-cast selectedFacility, so isBookable can be
     * read.
     */
    val canRent: Boolean = goal == RentalFacilitiesGoal.RentVehicle && selectedFacility != null && selectedFacility.isBookable
    val hasSelection: Boolean = hasSelectedFacility
}
