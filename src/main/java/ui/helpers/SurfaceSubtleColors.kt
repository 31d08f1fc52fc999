package ui.helpers

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * The subtle surface colours of a kind of message, with the content colour to draw on them.
 * Neutral2 has colours of its own only in the dark theme; in the light theme it is Neutral.
 */
enum class SurfaceSubtleColors {
    Neutral,
    Neutral2,
    Info,
    Negative,
    Positive;

    val backgroundColor: Color
        @Composable
        get() = when (this) {
            Neutral -> AppTheme.colors.surfaceSubtleNeutral
            Neutral2 -> if (isSystemInDarkTheme()) AppTheme.colors.surfaceSubtleNeutral2 else AppTheme.colors.surfaceSubtleNeutral
            Info -> AppTheme.colors.surfaceSubtleInfo
            Negative -> AppTheme.colors.surfaceSubtleNegative
            Positive -> AppTheme.colors.surfaceSubtlePositive
        }

    val contentColor: Color
        @Composable
        get() = when (this) {
            Neutral -> AppTheme.colors.onSurfaceSubtleNeutral
            Neutral2 -> if (isSystemInDarkTheme()) AppTheme.colors.onSurfaceSubtleNeutral2 else AppTheme.colors.onSurfaceSubtleNeutral
            Info -> AppTheme.colors.onSurfaceSubtleInfo
            Negative -> AppTheme.colors.onSurfaceSubtleNegative
            Positive -> AppTheme.colors.onSurfaceSubtlePositive
        }
}
