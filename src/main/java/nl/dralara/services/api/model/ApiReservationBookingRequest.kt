/*
 * Holds an orderId, a from location, a traveler and an optional useAssets string list.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReservationBookingRequest(
    val orderId: String,
    val from: ApiReservationLocation,
    val traveler: ApiReservationTraveler,
    val useAssets: List<String>?
)
