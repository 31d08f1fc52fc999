/*
 * Holds one rental asset at a facility as received from the API. Non-null types mark the
 * properties that JSON must supply, and @JsonClass lets Moshi pair the class with
 * ApiRentalFacilityAssetJsonAdapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import nl.dralara.services.moshi.ApiColor

@JsonClass(generateAdapter = true)
data class ApiRentalFacilityAsset(
    val assetId: String?,
    val facilityId: String,
    val party: ApiReservationParty?,
    val region: String?,
    val type: ApiRentalFacilityType,
    val modality: ApiRentalModalityType,
    val provider: String,
    val imageUrl: String?,
    val primaryColor: ApiColor,
    val secondaryColor: ApiColor,
    val title: String,
    val stateOfCharge: Int?,
    val upToDate: Boolean,
    val paymentMethod: String,
    val maxSpeed: Int?,
    val isBookable: Boolean,
)
