/*
 * Describes one rental asset that Moshi reads from JSON and that Android can pass between
 * components as a Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The generated adapter fails parsing when id, modality or status is missing or null, since none
 * of them is nullable or has a default.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ApiRentalAsset(
    val id: String,
    val name: String?,
    val modality: ApiRentalModalityType,
    val status: ApiRentalAssetStatus,
    val model: String?,
    val batteryCharge: Int?,
    val latLon: LatLng?,
    val licensePlate: String?
) : Parcelable
