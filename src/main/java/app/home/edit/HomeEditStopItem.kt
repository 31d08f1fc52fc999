/*
 * Holds one stop row of the home edit list and maps it back to ApiNormalLocation, with
 * apiLocationLabel as label and displayLabel kept separately.
 */
package app.home.edit

import nl.dralara.services.api.model.ApiNormalLocation

data class HomeEditStopItem(
    val id: String,
    val icon: String,
    val displayLabel: String,
    val analyticsIndex: Int,
    val analyticsListLength: Int,
    val apiLocationLabel: String,
) : UniqueIdentifiable {
    override val uniqueId: String = "HomeEditStopItem_$id"

    /**
     * Analytics fields are not carried over.
     */
    fun toApiLocation(): ApiNormalLocation = ApiNormalLocation(
        icon = icon,
        id = id,
        label = apiLocationLabel,
        displayLabel = displayLabel
    )
}
