/*
 * Declares the cart endpoints as Retrofit suspend calls: reading the cart and its item count,
 * adding and updating items, and completing the cart. Each call suspends until the response
 * arrives and throws on a non-2xx status.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import nl.dralara.services.api.model.ApiAddCartItemRequest
import nl.dralara.services.api.model.ApiCartCompleteRequest
import nl.dralara.services.api.model.ApiCartCompleteResponse
import nl.dralara.services.api.model.ApiCartResponse
import nl.dralara.services.api.model.ApiCartTotalResponse
import nl.dralara.services.api.model.ApiUpdateCartItemRequest
import nl.dralara.services.api.model.ApiUpdateCartResponse

interface CartService {
    @GET("cart/totalNumberOfItems")
    suspend fun getCartTotalNumberOfItems(): ApiCartTotalResponse

    @POST("cart/complete")
    suspend fun completeCart(@Body request: ApiCartCompleteRequest): ApiCartCompleteResponse

    @GET("cart")
    suspend fun getCart(): ApiCartResponse

    @PUT("cart/items")
    suspend fun updateCartItem(@Body request: ApiUpdateCartItemRequest): ApiUpdateCartResponse

    /**
     * The result type is Any, so whatever the converter builds from the body is handed back
     * untyped.
     */
    @POST("cart/items")
    suspend fun addCartItem(@Body cartItems: ApiAddCartItemRequest): Any
}
