/*
 * Lists button styles, each bundling a text style, width behaviour, padding and spacing; each
 * entry overrides only the defaults it changes.
 */
package ui.components.nativecomposable

import androidx.compose.ui.unit.Dp
import app.theme.DimenTokens

/**
 * @param fullWidth whether the button should fill the maximum width available.
 */
enum class ButtonStyle(
    val textStyle: TextStyleType = TextStyleType.RegularMedium,
    val fullWidth: Boolean = false,
    val paddingVertical: Dp = DimenTokens.dimension03,
    val paddingHorizontal: Dp = DimenTokens.dimension01,
    val horizontalSpacing: Dp = DimenTokens.dimension03,
) {
    Primary(),
    PrimaryFullWidth(fullWidth = true),
    /**
     * Flow is full width, with larger text and taller vertical padding.
     */
    Flow(TextStyleType.RegularXL, true, paddingVertical = DimenTokens.dimension04),
    Secondary(),
    SecondaryFullWidth(fullWidth = true),
}
