/*
 * Data for one reservable asset with an id, a name and a location, all required, parcelable and
 * mapped to JSON.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiReservationAsset(
    val id: String,
    val name: String,
    val location: ApiReservationLocation
) : Parcelable
