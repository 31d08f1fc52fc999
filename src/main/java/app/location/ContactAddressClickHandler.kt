/*
 * Click handler that passes a contact address item's location to the callback; the item must be a
 * ContactAddressItem, or the cast throws.
 */
package app.location

import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiLocation

internal class ContactAddressClickHandler(
    private val onLocationSelected: (ApiLocation) -> Unit,
    private val item: LocationListItem,
) : () -> Unit {
    override fun invoke() {
        val location = (item as LocationListItem.ContactAddressItem).location
        onLocationSelected(location)
    }
}
