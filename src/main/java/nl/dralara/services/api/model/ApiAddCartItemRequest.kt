package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

/**
 * The body that adds items to the cart: all items go in one request.
 */
@JsonClass(generateAdapter = true)
data class ApiAddCartItemRequest(
    val items: List<ApiAddCartItem>,
)
