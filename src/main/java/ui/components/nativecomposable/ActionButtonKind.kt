/*
 * Pairs each action button kind with a surface color and optional icon; Neutral alone has no icon.
 */
package ui.components.nativecomposable

import ui.helpers.SurfaceProminentColors

enum class ActionButtonKind(val color: SurfaceProminentColors, val icon: IconType? = null) {
    Neutral(color = SurfaceProminentColors.Neutral),
    Negative(color = SurfaceProminentColors.Negative, icon = IconType.Close),
    Positive(color = SurfaceProminentColors.Positive, icon = IconType.Check)
}
