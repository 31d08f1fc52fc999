package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

/**
 * productId and quantity are required. person may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class ApiAddCartItem(
    val productId: String,
    val person: ApiCartPerson?,
    val quantity: Int
)
