package ui.components.nativecomposable

import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * The segmented buttons' colours in the theme: the active button filled with the primary colour,
 * the others on the surface with the outline as border.
 */
object CustomSegmentedButtonDefaults {
    @Composable
    fun colors(): SegmentedButtonColors = SegmentedButtonDefaults.colors(
        activeContainerColor = AppTheme.colors.primary,
        activeContentColor = AppTheme.colors.onPrimary,
        activeBorderColor = AppTheme.colors.primary,
        inactiveContainerColor = AppTheme.colors.surface,
        inactiveContentColor = AppTheme.colors.onSurface,
        inactiveBorderColor = AppTheme.colors.outline,
    )
}
