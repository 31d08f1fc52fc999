/*
 * Composable content that draws a normal location's save icon with its content-description
 * resource, so accessibility services can announce the icon.
 */
package app.location

import androidx.compose.runtime.Composable
import nl.dralara.domain.LocationListItem
import ui.components.nativecomposable.NTIcon

internal class NormalLocationSaveIconContent(
    private val location: LocationListItem.NormalLocation,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NTIcon(location.saveIcon, contentDescriptionRes = location.saveIconContentDescriptionRes)
    }
}
