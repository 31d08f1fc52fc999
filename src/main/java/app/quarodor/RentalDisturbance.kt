/*
 * Describes a disturbance notice; the icon defaults to a transparent warning icon.
 */
package app.quarodor

import ui.components.nativecomposable.IconType

data class RentalDisturbance(
    val icon: IconType = IconType.WarningTransparent,
    val title: String,
    val description: String
)
