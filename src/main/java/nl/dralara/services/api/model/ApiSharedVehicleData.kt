/*
 * Holds one shared-vehicle record for Moshi JSON and Parcel passing; only modalityType must be
 * present and non-null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiSharedVehicleData(
    val facilityId: String?,
    val modalityType: ApiRentalModalityType,
    val time: ApiPlannedActualDateTime?,
    val description: String?,
    val assetId: String?
) : Parcelable
