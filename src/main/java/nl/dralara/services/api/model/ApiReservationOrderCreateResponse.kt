package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

/**
 * The answer to creating a reservation order: the id of the new order.
 */
@JsonClass(generateAdapter = true)
data class ApiReservationOrderCreateResponse(
    val orderId: String,
)
