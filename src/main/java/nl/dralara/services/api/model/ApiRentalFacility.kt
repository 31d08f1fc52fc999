/*
 * Holds one rental facility as Moshi decodes it and derives, on every read, an identifier, a
 * distance label and an availability status from the constructor properties.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import app.android.util.roundAngle

import com.google.android.gms.maps.model.LatLng

import nl.dralara.services.moshi.ApiColor

@JsonClass(generateAdapter = true)
data class ApiRentalFacility(
    val assetId: String?,
    val facilityId: String,
    val externalId: String?,
    val type: ApiRentalFacilityType,
    val modality: ApiRentalModalityType,
    val available: Int,
    val party: ApiReservationParty?,
    val provider: String,
    val imageUrl: String?,
    val primaryColor: ApiColor,
    val secondaryColor: ApiColor,
    val latLong: LatLng,
    val title: String,
    val distance: Int,
    val region: String?,
    val stateOfCharge: Int?,
    val openingSummary: String,
    val openedNow: Boolean,
    val upToDate: Boolean,
    val paymentMethod: String,
    val maxSpeed: Int?,
    val isBookable: Boolean,
    val mustReturnToSameStation: Boolean,
) {
    /**
     * Free-floating entries fall back to facilityId when assetId is null; every other type always
     * uses facilityId.
     */
    val id: String
        get() = when (type) {
            ApiRentalFacilityType.FreeFloating -> assetId ?: facilityId
            else -> facilityId
        }

    val distanceMetersText: String
        get() {
            // A distance of 999 gives "999m"; 1500 passes 1.5f to roundAngle with two places and
            // appends "km".
            return if (distance >= 1000) {
                "${roundAngle(distance / 1000f, places = 2)}km"
            } else {
                "${distance}m"
            }
        }

    val status: AvailabilityStatus
        get() {
            // Staleness is checked first: upToDate false with available 5 yields NotActual; only
            // exactly 0 gives Unavailable.
            if (!upToDate) {
                return AvailabilityStatus.NotActual
            }

            if (available == 0) {
                return AvailabilityStatus.Unavailable
            }

            return AvailabilityStatus.Available
        }
}
