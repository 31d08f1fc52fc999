/*
 * Draws one map button for a journey leg: a box of the given width, centring a red vehicle marker
 * when selected and a map icon otherwise. It is clickable only when a vehicle position is known,
 * and then hands that position to onClick.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.stringResource
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.helpers.withContentDescription
import map.MapIcons

class JourneyDetailLegMapContent(
    private val selected: Boolean,
    private val width: Dp,
    private val vehiclePosition: JourneyItem.VehiclePositionData?,
    private val onClick: (JourneyItem.VehiclePositionData) -> Unit,
) {

    @Composable
    fun renderContent() {
        // The accessibility description follows selected, choosing one of two fixed string ids, so
        // it changes together with the icon.
        var modifier = Modifier.withContentDescription(
            stringResource(if (selected) 2132018375 else 2132018374),
        ).width(width)
        // Without a position there is nothing to pass to onClick, so the box stays unclickable.
        // The null check also smart-casts vehiclePosition for use inside the lambda.
        if (vehiclePosition != null) {
            modifier = modifier.clickable { onClick(vehiclePosition) }
        }

        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            if (selected) {
                MapIcons.RedVehicleMarker()
            } else {
                NTIconOfType(iconType = IconType.Map)
            }
        }
    }
}
