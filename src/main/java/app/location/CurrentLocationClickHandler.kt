/*
 * Click handler sending the current-location item's location to the callback; the cast throws if
 * the item is another subtype.
 */
package app.location

import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiLocation

internal class CurrentLocationClickHandler(
    private val onLocationSelected: (ApiLocation) -> Unit,
    private val item: LocationListItem,
) : () -> Unit {
    override fun invoke() {
        onLocationSelected((item as LocationListItem.CurrentLocation).location)
    }
}
