/*
 * Turns the map constraints from MapViewModel into hand-in screen state. Each non-null constraint
 * fetches rental facilities of the initial facility's modality type around the map center, keeps
 * only those with the same party, and combines them with the location-search flag and GPS error
 * into a Result of HandInLocationsState. loadedState passes on only successful states together
 * with the reset trigger, and errorMessage derives zoom or no-location hints from the same state.
 * setInitialLocation must run before any non-null constraint arrives, because the fetch and the
 * state building read the lateinit facility.
 */
package ui.rental.handin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.combineLatestPair
import app.android.util.pairWith
import app.android.util.combineLatest
import app.android.util.switchMapSuspend
import app.android.util.transformResult
import app.android.util.filterSuccess
import app.journey.RentalRepository
import app.map.MapMovementMethod
import app.map.MapMovementUpdate
import app.map.MapState
import app.map.MapViewModel
import app.platform.ResourceService
import app.preferences.DeveloperPrefs
import app.timer.IntervalTimerRetriever
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiRentalFacility
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.features.rental.domain.RentalOrderFacility

class RentalHandInLocationsViewModel(
    savedState: SavedStateHandle,
    rentalService: RentalRepository,
    private val resourceService: ResourceService,
    intervalTimerRetriever: IntervalTimerRetriever,
    currentLocationService: CurrentLocationService,
    developerPreferencesService: DeveloperPrefs
) : MapViewModel(savedState, currentLocationService, intervalTimerRetriever) {

    /**
     * This is set only by setInitialLocation, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initialRentalFacility: RentalOrderFacility

    private val facilitiesState = zoomFilteredConstraints.switchMapSuspend(viewModelScope) { mapConstraints ->
        if (mapConstraints == null) {
            emptyList()
        } else {
            rentalService.fetchRentalsAtType(
                latLng = mapConstraints.mapCenter,
                rentalType = initialRentalFacility.modality.type
            ).orEmpty()
        }
    }

    /**
     * This keeps only the facilities whose party equals the initial facility's party.
     */
    private val filteredFacilities = facilitiesState.transformResult { filterByParty(it) }

    val screenState = filteredFacilities.combineLatestPair(locationSearchActive).pairWith(gpsError)
        .map { (dataState, gpsError) -> buildScreenState(developerPreferencesService, dataState, gpsError) }

    val loadedState = screenState.filterSuccess().combineLatest(resetTrigger)

    val errorMessage = mapMovementMessages(screenState) { state -> buildErrorMessage(state) }

    val locationEvents get() = mapCenterEvents

    /**
     * The zoom check comes first, so a zoomed-out map with no locations shows the zoom hint rather
     * than the no-locations message.
     */
    private fun buildErrorMessage(state: HandInLocationsState): MapMovementUpdate? {
        return when {
            isZoomedOut(state.zoomLevel) -> MapMovementUpdate(R.string.error_message_zoom_to_see_handin_locations)
            state.handInLocations.isEmpty() -> MapMovementUpdate(R.string.error_message_no_handin_locations)
            else -> null
        }
    }

    private fun buildScreenState(
        developerPreferencesService: DeveloperPrefs,
        dataState: Pair<Result<List<ApiRentalFacility>>, Boolean?>?,
        gpsError: Boolean?
    ): Result<HandInLocationsState>? {
        // When no data has arrived yet, this yields null instead of a Result.
        if (dataState == null) return null

        val (facilitiesResult, searchActive) = dataState

        return when (facilitiesResult) {
            is Result.Success -> try {
                // The !! on mapCenter and searchActive throw when either is null, and those
                // exceptions, like any thrown while formatting the provider name, become a
                // Result.Error below.
                Result.Success(
                    HandInLocationsState(
                        mapMovementMethod = mapMovementMethod,
                        mapCenter = mapCenter!!,
                        zoomLevel = currentZoom,
                        fromLocation = searchActive!!,
                        location = plannerLocation,
                        zoomBased = gpsError ?: false,
                        initialRentalFacility = initialRentalFacility,
                        providerNameText = formatProviderName(initialRentalFacility),
                        handInLocations = facilitiesResult.value.map { it.latLong },
                        nearestDistance = developerPreferencesService.rentalSearchDistance
                    )
                )
            } catch (e: Exception) {
                // Only a Success input can reach this, so a failed state build is reported as an
                // error rather than crashing the map.
                Result.Error(e)
            }
            is Result.Loading -> facilitiesResult
            is Result.Error -> facilitiesResult
            is Result.Empty -> facilitiesResult
        }
    }

    /**
     * This fills the title with the operator name and the lowercased modality text, so the
     * modality reads in lowercase inside the sentence.
     */
    private fun formatProviderName(rentalFacility: RentalOrderFacility): String {
        return resourceService.formatString(
            R.string.rental_handin_locations_title,
            rentalFacility.operatorName,
            resourceService.formatString(rentalFacility.modality.textRes).lowercase()
        )
    }

    private fun filterByParty(rentalFacilities: List<ApiRentalFacility>): List<ApiRentalFacility> {
        return rentalFacilities.filter { it.party == initialRentalFacility.party }
    }

    fun setInitialLocation(initialMapLocation: MapState.Position, initialRentalFacility: RentalOrderFacility) {
        this.initialRentalFacility = initialRentalFacility
        // The facility is stored before the map center moves, so a fetch that the move sets off
        // can already read its type and party.
        updateMapCenter(initialMapLocation.center, MapMovementMethod.LOCATION)
    }
}
