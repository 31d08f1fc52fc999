package ui.components.nativecomposable

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The background colour of the screen that the content is drawn on. AppTheme provides its
 * background; a screen on another background provides that one.
 */
val LocalScreenBackgroundColor: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { Color.Unspecified }
