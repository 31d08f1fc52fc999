/*
 * Reads product regions, one product by id, and a paged product search.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiProducts
import nl.dralara.services.api.model.ApiRegions
import nl.dralara.services.api.model.ApiCalriVikDetails

interface ProductService {
    @GET("products/regions")
    suspend fun getProductRegions(): ApiRegions

    @GET("products/{id}")
    suspend fun getProduct(@Path("id") id: String): ApiCalriVikDetails

    /**
     * Every parameter has a default: a call with none sorts by MostRecommended, DESC, from
     * startIndex 0, with regionId, query and maxItems left out because they are null.
     */
    @GET("products/search")
    suspend fun searchProducts(
        @Query("regionId") regionId: String? = null,
        @Query("query") query: String? = null,
        @Query("sortBy") sortBy: ProductSortBy = ProductSortBy.MostRecommended,
        @Query("sortDirection") sortDirection: SortDirection = SortDirection.DESC,
        @Query("maxItems") maxItems: Int? = null,
        @Query("startIndex") startIndex: Int = 0,
    ): ApiProducts
}
