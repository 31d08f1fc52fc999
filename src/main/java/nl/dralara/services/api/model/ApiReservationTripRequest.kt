/*
 * Carries the order, asset and coordinates of a trip request as required strings.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReservationTripRequest(
    val orderId: String,
    val assetId: String,
    val coordinates: String,
)
