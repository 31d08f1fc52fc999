/*
 * Thin suspend wrappers over the rental API service. Each one unpacks a LatLng into latitude and
 * longitude or wraps types in arrays, and sets the specific filter to Rental where the endpoint
 * takes it. Results are returned without caching or transformation.
 */
package app.journey

import app.api.RentalService
import com.google.android.gms.maps.model.LatLng
import nl.dralara.services.api.model.ApiRentalModalityType
import nl.dralara.services.api.model.ApiRentalSpecific

class RentalRepository(
    private val rentalApiService: RentalService
) {

    suspend fun fetchRentalsByType(rentalProvider: String, rentalType: ApiRentalModalityType, vehicleId: String) =
        rentalApiService.getRentalAvailabilityInfo(rentalProvider, rentalType, vehicleId)

    /**
     * The single type is wrapped in a one-element array because the endpoint takes several types.
     */
    suspend fun fetchRentalsForType(rentalId: String, rentalType: ApiRentalModalityType) =
        rentalApiService.getRentalDetails(rentalId, arrayOf(rentalType), ApiRentalSpecific.Rental)

    /**
     * includeFlex goes to the backend as includeSameStationReturn; it is on unless false is passed.
     */
    suspend fun fetchRentalsAt(
        latLng: LatLng,
        rentalTypes: List<ApiRentalModalityType>,
        includeFlex: Boolean = true
    ) =
        rentalApiService.getRentals(
            lat = latLng.latitude,
            lon = latLng.longitude,
            type = rentalTypes.toTypedArray(),
            specific = ApiRentalSpecific.Rental,
            includeSameStationReturn = includeFlex
        )

    /**
     * Single-type shorthand that delegates to fetchRentalsAt, keeping the same includeFlex
     * default.
     */
    suspend fun fetchRentalsAtType(latLng: LatLng, rentalType: ApiRentalModalityType, includeFlex: Boolean = true) =
        fetchRentalsAt(latLng, listOf(rentalType), includeFlex)

    suspend fun fetchRentalsNearby(latLng: LatLng, parkingId: String) =

        rentalApiService.getFacilityAssets(latLng.latitude, latLng.longitude, parkingId, ApiRentalSpecific.Rental)

    /**
     * Unlike the other lookups, this passes no Rental specific filter and takes a system id and a
     * partner id.
     */
    suspend fun fetchRentalDetailsAt(latLng: LatLng, systemId: String, partnerId: String) =
        rentalApiService.getFlexRentals(
            latLng.latitude,
            latLng.longitude,
            systemId,
            partnerId
        )
}
