/*
 * Adapts the shared location search screen to search contacts instead. The initial list and typed
 * queries both go to contactService.search, and the initial list passes an empty query. It keeps
 * map picking off through active and supplies contact-specific empty-result texts.
 */
package app.contacts

import app.journey.LocationRepository
import app.location.LocationSearchViewModel
import app.platform.ContactAddressSearch
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.services.api.model.ApiLocationsSection

internal class ContactSearchViewModel(
    locationService: LocationRepository,
    resourceService: ResourceService,
    private val contactService: ContactAddressSearch
) : LocationSearchViewModel(
    locationService = locationService,
    resourceService = resourceService
) {

    /**
     * Backs isMiroVanEnabled and starts false, so picking a location on the map is off by
     * default.
     */
    private var active: Boolean = false

    override fun isMiroVanEnabled(): Boolean = active

    override fun getEmptyResultMessage(): EmptyResultMessage {
        return EmptyResultMessage(
            // drawable resource id
            2131231434,
            titleRes = R.string.search_contact_noresult_title,
            messageRes = R.string.search_contact_noresult_message
        )
    }

    override suspend fun fetchAllLocations(): List<ApiLocationsSection> = contactService.search("")

    /**
     * Each query is forwarded unchanged, so any trimming or filtering happens inside
     * contactService.
     */
    override suspend fun searchLocations(query: String): List<ApiLocationsSection> = contactService.search(query)
}
