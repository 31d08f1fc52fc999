/*
 * Carries the most-sold products and the regions together as one value.
 */
package app.calrivik

import nl.dralara.services.api.model.ApiProducts
import nl.dralara.services.api.model.ApiRegions

data class CombinedProducts(
    val mostSold: ApiProducts,
    val regions: ApiRegions,
)
