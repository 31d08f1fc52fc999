/*
 * Maps each message kind to a pair of theme colours, a strong background and the matching colour
 * for content drawn on it. Both getters read only the theme, which makes them read-only
 * composables.
 */
package ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * The prominent surface colours of a kind of message, with the content colour to draw on them.
 */
enum class SurfaceProminentColors {
    Neutral,
    Info,
    Negative,
    Positive;

    /**
     * The background for the kind, for example Negative gives surfaceProminentNegative.
     */
    val backgroundColor: Color
        @Composable
        @ReadOnlyComposable
        get() = when (this) {
            Neutral -> AppTheme.colors.surfaceProminentNeutral
            Info -> AppTheme.colors.surfaceProminentInfo
            Negative -> AppTheme.colors.surfaceProminentNegative
            Positive -> AppTheme.colors.surfaceProminentPositive
        }

    /**
     * Always pair this with backgroundColor of the same kind, so the content stays readable on
     * that background.
     */
    val contentColor: Color
        @Composable
        @ReadOnlyComposable
        get() = when (this) {
            Neutral -> AppTheme.colors.onSurfaceProminentNeutral
            Info -> AppTheme.colors.onSurfaceProminentInfo
            Negative -> AppTheme.colors.onSurfaceProminentNegative
            Positive -> AppTheme.colors.onSurfaceProminentPositive
        }
}
