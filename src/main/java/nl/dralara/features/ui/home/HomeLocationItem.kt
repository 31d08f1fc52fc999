/*
 * Turns one API home location into a home-screen list item that carries planner options for a
 * route to that location, plus the position data that analytics events report.
 */
package nl.dralara.features.ui.home

import android.annotation.SuppressLint
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiHomeLocation
import nl.dralara.services.api.model.ApiNormalLocation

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
		fun create(
			location: ApiHomeLocation,
			plannerLocation: PlannerLocation?,
			analyticsIndex: Int,
			analyticsListLength: Int,
			isCurrent: Boolean,
		): LocationItem? {
			// If any of id, label or displayLabel is null, the location is dropped: create returns
			// null instead of an item, so callers must skip null results.
			val id = location.id ?: return null
			val label = location.label ?: return null
			val displayLabel = location.displayLabel ?: return null

			// The start may be null, while the end is always this location, named by its display
			// label.
			val plannerOptions =
				PlannerOptions(
					startLocation = plannerLocation,
					endLocation =
						PlannerLocation.Location(
							location = id,
							name = displayLabel,
						),
				)

			// The item id is the hash of the API id widened to Long, so equal API ids always give
			// equal item ids.
			return LocationItem(
				id = id.hashCode().toLong(),
				plannerOptions = plannerOptions,
				icon = location.icon,
				showHighlightIndicator = location.showHighlightIndicator,
				displayLabel = displayLabel,
				location = ApiNormalLocation(
					id = id,
					icon = location.icon,
					isWheelchairAccessible = isCurrent,
					label = label,
					displayLabel = displayLabel),
				createdBy = location.createdBy.name,

				analyticsIndex = analyticsIndex,
				analyticsListLength = analyticsListLength,
			)
		}
	}
}
