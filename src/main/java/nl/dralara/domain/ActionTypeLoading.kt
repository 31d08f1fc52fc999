/*
 * Kinds of pending action, each tied to a string resource for its loading message; Android
 * resolves the resource to text.
 */
package nl.dralara.domain

import nl.dralara.R

enum class ActionTypeLoading(val stringRes: Int) {
	Save(R.string.action_loading_save),
	Delete(R.string.action_loading_delete),
	Reservation(R.string.action_loading_reservation),
	Download(R.string.action_loading_download),
	DownloadVehiclePosition(R.string.action_loading_download_vehicle_position),
	Share(R.string.action_loading_share)
}
