/*
 * Maps each inline-message kind to a background colour and a content colour from the theme, and
 * cardColors passes both to CardDefaults. All three getters are composable, so they are read
 * during composition and follow the current theme.
 */
package ui.components.custom

import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * The card colours of an inline message of each kind; the disabled colours keep their defaults.
 */
enum class InlineMessageSurfaceColors {
    Neutral,
    NeutralSubtle,
    Info,
    Warning;

    val cardColors: CardColors
        @Composable
        get() = CardDefaults.cardColors(containerColor = backgroundColor, contentColor = contentColor)

    val backgroundColor: Color
        @Composable
        get() = when (this) {
            Neutral -> AppTheme.colors.surfaceProminentNeutral
            NeutralSubtle -> AppTheme.colors.surfaceSubtleNeutral
            Info -> AppTheme.colors.surfaceSubtleInfo
            // Warning uses the negative surface colours; there is no separate warning set.
            Warning -> AppTheme.colors.surfaceSubtleNegative
        }

    /**
     * Each content colour is the on-colour of its background, so a new kind needs a branch in both
     * when blocks.
     */
    val contentColor: Color
        @Composable
        get() = when (this) {
            Neutral -> AppTheme.colors.onSurfaceProminentNeutral
            NeutralSubtle -> AppTheme.colors.onSurfaceSubtleNeutral
            Info -> AppTheme.colors.onSurfaceSubtleInfo
            Warning -> AppTheme.colors.onSurfaceSubtleNegative
        }
}
