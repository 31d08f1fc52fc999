/*
 * Models each row of a location list as one of a closed set of item kinds. Every kind carries an
 * id and a section label. Headers add an accessibility description, and location rows wrap an API
 * location model plus the fields used to display it.
 */
package nl.dralara.domain

import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ContactLocationAddress

sealed class LocationListItem {
    abstract val id: String
    abstract val sectionLabel: String

    data class SectionHeader(
        override val id: String,
        override val sectionLabel: String,
        val contentDescription: String,
    ) : LocationListItem()

    /**
     * The id defaults to a fixed marker, as it also does for the current-location and map rows, so
     * each such row needs no id of its own.
     */
    data class ContactLocation(
        override val id: String = "__CONTACT__",
        override val sectionLabel: String,
        val location: ApiContactLocation,
    ) : LocationListItem()

    data class ContactAddressItem(
        override val id: String,
        override val sectionLabel: String,
        val name: String,
        val address: String,
        val photo: String?,
        val location: ContactLocationAddress
    ) : LocationListItem()

    data class CurrentLocation(
        override val id: String = "__CURRENT__",
        override val sectionLabel: String,
        val location: ApiCurrentLocation,
    ) : LocationListItem()

    data class MiroVan(
        override val id: String = "__SELECTMAP__",
        override val sectionLabel: String
    ) : LocationListItem()

    data class NormalLocation(
        override val id: String,
        override val sectionLabel: String,
        val location: ApiNormalLocation,
        val category: String? = null,
        val place: String? = null,
        val icon: String,
        val label: String,
        val saveIcon: Int,
        val saveIconContentDescriptionRes: Int,
        val isSaved: Boolean,
        val userLocationLoading: Boolean = false
    ) : LocationListItem()

    /**
     * Joins the section label and the id with a space, so the same id can appear in two sections
     * and still give different keys. For example, the label "Recent" with the id "__CURRENT__"
     * gives "Recent __CURRENT__".
     */
    fun uniqueId(): String = sectionLabel + " " + id
}
