/*
 * Holds one location row of the home edit list and maps it back to ApiNormalLocation, sending
 * apiLocationLabel as label.
 */
package app.home.edit

import nl.dralara.services.api.model.ApiNormalLocation

data class HomeEditLocationItem(
    val id: String,
    val icon: String,
    val displayLabel: String,
    val analyticsIndex: Int,
    val analyticsListLength: Int,
    val apiLocationLabel: String,
    val createdBy: String,
) : UniqueIdentifiable {
    /**
     * The type prefix keeps this id apart from route and stop items with the same raw id.
     */
    override val uniqueId: String = "HomeEditLocationItem_$id"

    /**
     * createdBy and analytics fields are not carried over.
     */
    fun toApiLocation(): ApiNormalLocation = ApiNormalLocation(
        id = id,
        icon = icon,
        label = apiLocationLabel,
        displayLabel = displayLabel
    )
}
