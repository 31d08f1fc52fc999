/*
 * Select handler giving a normal location item's location to the general location callback; other
 * subtypes make the cast throw.
 */
package app.location

import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiLocation

internal class NormalLocationSelectHandler(
    private val onLocationSelected: (ApiLocation) -> Unit,
    private val item: LocationListItem,
) : () -> Unit {
    override fun invoke() {
        onLocationSelected((item as LocationListItem.NormalLocation).location)
    }
}
