/*
 * Thin pass-through to the API cart service, where each suspend method forwards one call and
 * returns its result unchanged.
 */
package app.journey

import nl.dralara.services.api.model.ApiAddCartItem
import nl.dralara.services.api.model.ApiAddCartItemRequest
import nl.dralara.services.api.model.ApiCartCompleteRequest
import nl.dralara.services.api.model.ApiUpdateCartItemRequest

class CartService(private val cartApiService: app.api.CartService) {
    suspend fun getCart() = cartApiService.getCart()
    suspend fun completeCart(request: ApiCartCompleteRequest) = cartApiService.completeCart(request)
    /**
     * Despite its name, this returns only the cart's total item count, not the cart itself.
     */
    suspend fun fetchCart() = cartApiService.getCartTotalNumberOfItems()
    suspend fun addItems(items: List<ApiAddCartItem>) = cartApiService.addCartItem(ApiAddCartItemRequest(items))
    suspend fun updateItem(item: ApiUpdateCartItemRequest) = cartApiService.updateCartItem(item)
}
