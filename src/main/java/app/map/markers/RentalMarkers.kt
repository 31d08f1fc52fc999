/*
 * Turns rental facilities into marker bitmaps for the map. Each public entry point maps its
 * facility type to MarkerData through markerDataFor. renderMarkerBitmap then inflates one of two
 * layouts, chosen by rentalRewardEnabled, fills it from that data and rasterises the root view
 * with toBitmap. Both layouts are filled by identical code, so they must expose the same view ids.
 */
package app.map.markers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import app.binding.VehicleMarkerAltBinding
import app.binding.VehicleMarkerBinding
import app.rental.facilities.RentalFacilityItem
import app.ui.extensions.toBitmap
import nl.dralara.ui.features.rental.domain.AbstractRentalFacility

abstract class RentalMarkers {
    companion object {

        /**
         * Fills the classic layout, tinting the background with vehicleTint and the icon with
         * secondaryTint. A null count or speed text is hidden with INVISIBLE rather than GONE, so
         * it keeps its space and the marker size does not change.
         */
        private fun createMarker(context: Context, marker: MarkerData): View = VehicleMarkerBinding
            .inflate(LayoutInflater.from(context))
            .apply {
                markerBackground.imageTintList = ColorStateList.valueOf(marker.vehicleTint)

                markerIcon.setImageResource(marker.iconResId)
                markerIcon.imageTintList = ColorStateList.valueOf(marker.secondaryTint)

                markerAvailableVehicles.visibility =
                    if (marker.availableVehicles != null) View.VISIBLE else View.INVISIBLE
                markerAvailableVehicles.text = marker.availableVehicles

                markerMaxSpeedText.visibility =
                    if (marker.maxSpeedText != null) View.VISIBLE else View.INVISIBLE
                markerMaxSpeedText.text = marker.maxSpeedText

                // The foreground overlays show only when availableVehicles is exactly "0". A null
                // value, an empty string or any other count hides them with GONE.
                val showForeground = marker.hasNoVehicles
                markerForeground.visibility = if (!showForeground) View.GONE else View.VISIBLE
                markerAvailableVehiclesForeground.visibility = if (!showForeground) View.GONE else View.VISIBLE
            }.root

        /**
         * Fills the alternative layout with the same steps as createMarker. The two bodies are
         * duplicated, so an edit to one does not carry over to the other.
         */
        private fun createMarkerView(context: Context, marker: MarkerData): View = VehicleMarkerAltBinding
            .inflate(LayoutInflater.from(context))
            .apply {
                markerBackground.imageTintList = ColorStateList.valueOf(marker.vehicleTint)

                markerIcon.setImageResource(marker.iconResId)
                markerIcon.imageTintList = ColorStateList.valueOf(marker.secondaryTint)

                markerAvailableVehicles.visibility =
                    if (marker.availableVehicles != null) View.VISIBLE else View.INVISIBLE
                markerAvailableVehicles.text = marker.availableVehicles

                markerMaxSpeedText.visibility =
                    if (marker.maxSpeedText != null) View.VISIBLE else View.INVISIBLE
                markerMaxSpeedText.text = marker.maxSpeedText

                val showForeground = marker.hasNoVehicles
                markerForeground.visibility = if (!showForeground) View.GONE else View.VISIBLE
                markerAvailableVehiclesForeground.visibility = if (!showForeground) View.GONE else View.VISIBLE
            }.root

        private fun renderMarkerBitmap(
            context: Context,
            marker: MarkerData,
            rentalRewardEnabled: Boolean
        ): Bitmap {
            // When rentalRewardEnabled is false, the classic layout is used. When it is true, the
            // alternative layout is used.
            val isClassicIcon = rentalRewardEnabled.not()

            val view = if (isClassicIcon) {
                createMarker(context, marker)
            } else {
                createMarkerView(context, marker)
            }
            return view.toBitmap()
        }

        fun renderFacilityMarker(
            context: Context,
            rentalFacility: RentalFacilityItem,
            rentalRewardEnabled: Boolean
        ): Bitmap {
            val marker = rentalFacility.markerDataFor()
            return renderMarkerBitmap(context, marker, rentalRewardEnabled)
        }

        /**
         * For an AbstractRentalFacility, the MarkerData has null counts and speed text. Those
         * texts therefore stay invisible, and the no-vehicles overlay never shows.
         */
        fun renderRentalFacilityMarker(
            context: Context,
            rentalFacility: AbstractRentalFacility,
            rentalRewardEnabled: Boolean
        ): Bitmap {
            val marker = rentalFacility.markerDataFor()
            return renderMarkerBitmap(context, marker, rentalRewardEnabled)
        }
    }
}
