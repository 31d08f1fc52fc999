package ui.components.nativecomposable

import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * The segmented buttons' colours in the theme: by default the active button filled with the
 * primary colour, the others on the surface with the outline as border.
 */
object CustomSegmentedButtonDefaults {
    @Composable
    fun colors(
        activeContainerColor: Color = AppTheme.colors.primary,
        activeContentColor: Color = AppTheme.colors.onPrimary,
        activeBorderColor: Color = AppTheme.colors.primary,
        inactiveContainerColor: Color = AppTheme.colors.surface,
        inactiveContentColor: Color = AppTheme.colors.onSurface,
        inactiveBorderColor: Color = AppTheme.colors.outline,
    ): SegmentedButtonColors = SegmentedButtonDefaults.colors(
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        activeBorderColor = activeBorderColor,
        inactiveContainerColor = inactiveContainerColor,
        inactiveContentColor = inactiveContentColor,
        inactiveBorderColor = inactiveBorderColor,
    )
}
