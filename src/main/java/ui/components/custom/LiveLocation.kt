package ui.components.custom

import ui.components.nativecomposable.IconType

/**
 * The map button that recentres on the live vehicle, drawn with the vehicle's marker image
 * (iconRes). It stands beside MapButton because the sealed MapButton takes subclasses from its own
 * package only.
 *
 * Equality includes onClick. A Kotlin lambda compares by identity, so buttons built with
 * separately created lambdas are unequal.
 */
class LiveLocation(
    override val onClick: () -> Unit,
    override val iconType: IconType = IconType.Poi,
    val iconRes: Int
) : MapButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveLocation) return false

        // This is true even when both lambdas have the same body.
        if (onClick != other.onClick) return false
        if (iconType != other.iconType) return false
        if (iconRes != other.iconRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onClick.hashCode()
        result = 31 * result + iconType.hashCode()
        result = 31 * result + iconRes.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiveLocation(onClick=$onClick, iconType=$iconType, iconRes=$iconRes)"
    }
}
