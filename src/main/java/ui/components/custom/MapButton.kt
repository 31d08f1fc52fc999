/*
 * Each of the three subtypes of this sealed class pairs a click callback with an icon that
 * defaults to its matching IconType, which lets callers match exhaustively over the map button
 * kinds.
 */
package ui.components.custom

import ui.components.nativecomposable.IconType

sealed class MapButton {
    abstract val onClick: () -> Unit
    abstract val iconType: IconType
    val badgeCount: Int? = null

    data class CurrentLocation(
        override val onClick: () -> Unit,
        override val iconType: IconType = IconType.Location
    ) : MapButton()

    data class Route(
        override val onClick: () -> Unit,
        override val iconType: IconType = IconType.Route
    ) : MapButton()

    data class Settings(
        override val onClick: () -> Unit,
        override val iconType: IconType = IconType.Settings
    ) : MapButton()
}
