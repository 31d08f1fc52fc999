/*
 * Click handler forwarding a contact location item's location to its callback; any other item
 * subtype makes the cast throw ClassCastException.
 */
package app.location

import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiContactLocation

internal class ContactLocationClickHandler(
    private val onContactLocationSelected: (ApiContactLocation) -> Unit,
    private val item: LocationListItem,
) : () -> Unit {
    override fun invoke() {
        onContactLocationSelected((item as LocationListItem.ContactLocation).location)
    }
}
