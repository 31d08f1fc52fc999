/*
 * Renders an ad item by calling the supplied composable with that item's advertisementParameters,
 * which may be null.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

class PlannerAdvertisementContent(
    private val content: @Composable (AdvertisementParameters?) -> Unit,
    private val item: PlannerItem.AdItem,
) {
    @Composable
    fun renderAdvertisement(container: BoxScope) = content(item.advertisementParameters)
}
