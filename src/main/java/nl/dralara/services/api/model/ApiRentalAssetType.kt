/*
 * Holds one rental asset type as sent by the API, with its asset counts, booking details,
 * individual assets and condition texts. It can be parcelled and mapped to and from JSON, and it
 * derives an availability status from its own fields.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiRentalAssetType(
    val modality: ApiRentalModalityType,
    val upToDate: Boolean,
    val totalAssets: Int,
    val availableAssets: Int,
    val bookingInfo: ApiRentalBookingInfo,
    val individualAssets: List<ApiRentalAsset>,
    val imageUrl: String?,
    val shared: Boolean,
    val sharedConditions: String?,
    val assetConditions: String?,
    val assetConditionsUrl: String?,
    val isBookable: Boolean,
) : Parcelable {

    /**
     * Stale data takes precedence over the counts: upToDate false with availableAssets 5 gives
     * NotActual, and NotActual also wins when availableAssets is 0.
     */
    val status: AvailabilityStatus
        get() = when {
            !upToDate -> AvailabilityStatus.NotActual
            availableAssets == 0 -> AvailabilityStatus.Unavailable
            else -> AvailabilityStatus.Available
        }

}
