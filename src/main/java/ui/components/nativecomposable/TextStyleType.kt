package ui.components.nativecomposable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme

/**
 * A text style of the theme's typography, named so that a style can be chosen outside composition
 * (as [ButtonStyle] does).
 */
enum class TextStyleType {
    RegularMedium,
    RegularXL;

    val style: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = when (this) {
            RegularMedium -> AppTheme.typography.regularMedium
            RegularXL -> AppTheme.typography.regularXL
        }
}
