package app.api

/**
 * The order of a product search (sent as the sortBy query value, by name).
 */
enum class ProductSortBy {
    MostRecommended,
}
