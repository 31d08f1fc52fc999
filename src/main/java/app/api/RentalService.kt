/*
 * Queries rental facilities: lists near a coordinate, details for one facility, its individual
 * assets, flex rentals by operator and modality, and availability for one asset.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiRentalAvailabilityInfo
import nl.dralara.services.api.model.ApiRentalFacility
import nl.dralara.services.api.model.ApiRentalFacilityAsset
import nl.dralara.services.api.model.ApiRentalFacilityDetails
import nl.dralara.services.api.model.ApiRentalFacilityDetailsFlex
import nl.dralara.services.api.model.ApiRentalModalityType
import nl.dralara.services.api.model.ApiRentalSpecific

interface RentalService {
    /**
     * Each element of the type array is sent as a separate type pair; parking and
     * includeIndividualAssets go out as false unless the caller sets them.
     */
    @GET("rentals/details/{id}")
    suspend fun getRentalDetails(
        @Path("id") id: String,
        @Query("type") type: Array<ApiRentalModalityType>,
        @Query("specific") specific: ApiRentalSpecific,
        @Query("parking") parking: Boolean = false,
        @Query("includeIndividualAssets") includeIndividualAssets: Boolean = false,
    ): ApiRentalFacilityDetails

    /**
     * Coordinates are sent under the literal dotted names coordinates.Lat and coordinates.Long,
     * the same names the other coordinate-based calls here use.
     */
    @GET("rentals/facilityAssets")
    suspend fun getFacilityAssets(
        @Query("coordinates.Lat") lat: Double,
        @Query("coordinates.Long") lon: Double,
        @Query("facilityId") facilityId: String,
        @Query("specific") specific: ApiRentalSpecific,
    ): List<ApiRentalFacilityAsset>

    @GET("rentals/flex")
    suspend fun getFlexRentals(
        @Query("coordinates.Lat") lat: Double,
        @Query("coordinates.Long") lon: Double,
        @Query("operatorName") operatorName: String,
        @Query("modality") modality: String,
    ): ApiRentalFacilityDetailsFlex

    /**
     * Returns a plain list rather than a wrapper object; includeSameStationReturn has no default,
     * so each caller must choose it.
     */
    @GET("rentals")
    suspend fun getRentals(
        @Query("coordinates.Lat") lat: Double,
        @Query("coordinates.Long") lon: Double,
        @Query("type") type: Array<ApiRentalModalityType>,
        @Query("specific") specific: ApiRentalSpecific,
        @Query("includeSameStationReturn") includeSameStationReturn: Boolean,
    ): List<ApiRentalFacility>

    /**
     * All three parameters are required and non-null, so availability is always asked for one
     * specific asset.
     */
    @GET("rentals/availabilityinfo")
    suspend fun getRentalAvailabilityInfo(
        @Query("facilityId") facilityId: String,
        @Query("modalityType") modalityType: ApiRentalModalityType,
        @Query("assetId") assetId: String,
    ): ApiRentalAvailabilityInfo
}
