/*
 * Reads the wallet item count and its groups, and activates one wallet item.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiActivateWalletItemResponse
import nl.dralara.services.api.model.ApiWalletGroupsResponse
import nl.dralara.services.api.model.ApiWalletTotalResponse

interface WalletService {
    @GET("wallet/totalNumberOfItems")
    suspend fun getWalletTotal(): ApiWalletTotalResponse

    /**
     * The ticketId argument fills the path segment named id.
     */
    @POST("wallet/items/{id}/activate")
    suspend fun activateWalletItem(@Path("id") ticketId: String): ApiActivateWalletItemResponse

    @GET("wallet/groups")
    suspend fun getWalletGroups(): ApiWalletGroupsResponse

    /**
     * Same path as getWalletGroups, with an added orderId filter in the query.
     */
    @GET("wallet/groups")
    suspend fun getWalletGroupsByOrder(@Query("orderId") orderId: String): ApiWalletGroupsResponse
}
