/*
 * Stores light and dark ARGB colour ints and picks one during composition from the system
 * dark-theme setting.
 */
package nl.dralara.domain

import androidx.annotation.ColorInt
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ColorLightDark(
    @ColorInt private val colorLight: Int,
    @ColorInt private val colorDark: Int
) {
    @Composable
    fun toComposeColor(): Color = if (isSystemInDarkTheme()) {
        Color(colorDark)
    } else {
        Color(colorLight)
    }
}
