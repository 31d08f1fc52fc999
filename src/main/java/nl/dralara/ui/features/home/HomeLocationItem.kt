package nl.dralara.ui.features.home

import android.annotation.SuppressLint
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiHomeLocation
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * The suppression only affects lint; the sealed class itself declares no CREATOR.
 */
@SuppressLint("ParcelCreator")
sealed class HomeLocationItem : HomeItem() {
    data class LocationItem(
        val id: Long,
        val plannerOptions: PlannerOptions,
        val icon: String,
        val emojiIcon: String? = null,
        val showHighlightIndicator: Boolean,
        val displayLabel: String,
        val location: ApiNormalLocation,
        val createdBy: String,
        val analyticsIndex: Int,
        val analyticsListLength: Int,
    ) : HomeLocationItem()

    companion object {
        // Returns null when the home location lacks an id, label or display label.
        fun create(
            location: ApiHomeLocation,
            plannerLocation: PlannerLocation?,
            analyticsIndex: Int,
            analyticsListLength: Int,
            highlighted: Boolean,
        ): LocationItem? {
            val id = location.id ?: return null
            val label = location.label ?: return null
            val displayLabel = location.displayLabel ?: return null

            // The item id is the location id's hashCode widened to Long, so it stays within Int
            // range and two different ids can collide. The route runs from plannerLocation, which
            // may be null, to this home location. The indicator flag
            // always comes from the home location; highlighted is not read.
            return LocationItem(
                id = id.hashCode().toLong(),
                plannerOptions = PlannerOptions(
                    from = plannerLocation,
                    to = PlannerLocation.Location(
                        id = id,
                        label = displayLabel,
                    ),
                ),
                icon = location.icon,
                showHighlightIndicator = location.showHighlightIndicator,
                displayLabel = displayLabel,
                location = ApiNormalLocation(
                    id = id,
                    icon = location.icon,
                    label = label,
                    displayLabel = displayLabel,
                ),
                createdBy = location.createdBy.name,
                analyticsIndex = analyticsIndex,
                analyticsListLength = analyticsListLength,
            )
        }
    }
}
