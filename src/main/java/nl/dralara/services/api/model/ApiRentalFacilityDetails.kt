/*
 * Describes a rental facility as received from the API. Two lookup helpers pick the first asset
 * group or extra-info entry that matches a given modality or info type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRentalFacilityDetails(
    val id: String?,
    val name: String?,
    val externalId: String?,
    val type: ApiRentalFacilityType,
    val region: String?,
    val staffed: Boolean,
    val provider: ApiRentalProvider,
    val address: ApiRentalFacilityAddress?,
    val openingHours: List<ApiRentalFacilityOpeningHours>,
    val assets: List<ApiRentalAssetType>,
    val extraInfo: List<ApiRentalExtraInfo>,
    val openingSummary: String,
    val openedNow: Boolean,
) {
    /**
     * Only the first entry with this modality is returned; later duplicates are ignored, and the
     * result is null when assets is empty or nothing matches.
     */
    fun getAssetsFor(modalityType: ApiRentalModalityType): ApiRentalAssetType? =
        assets.firstOrNull { it.modality == modalityType }

    fun getExtraInfoFor(type: ApiRentalExtraInfoType): ApiRentalExtraInfo? =
        extraInfo.firstOrNull { it.type == type }
}
