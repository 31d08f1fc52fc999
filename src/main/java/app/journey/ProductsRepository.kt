/*
 * Thin wrapper over the product API; top products are a search capped at 5 items.
 */
package app.journey

import app.api.ProductService

class ProductsRepository(
    private val productsService: ProductService,
) {
    suspend fun getTopProducts() = productsService.searchProducts(maxItems = 5)
    suspend fun getProduct(id: String) = productsService.getProduct(id)
    suspend fun getAllProducts() = productsService.getProductRegions()
    suspend fun searchProducts(query: String) = productsService.searchProducts(query = query)
    /**
     * Passes the given id as the region filter of a search.
     */
    suspend fun getProductDetails(productId: String) = productsService.searchProducts(regionId = productId)
}
