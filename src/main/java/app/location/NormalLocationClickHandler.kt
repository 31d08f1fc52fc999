/*
 * Click handler passing a normal location item's location to the item-click callback; other item
 * subtypes make the cast throw.
 */
package app.location

import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiNormalLocation

internal class NormalLocationClickHandler(
    private val onNormalLocationClick: (ApiNormalLocation) -> Unit,
    private val item: LocationListItem,
) : () -> Unit {
    override fun invoke() {
        onNormalLocationClick((item as LocationListItem.NormalLocation).location)
    }
}
