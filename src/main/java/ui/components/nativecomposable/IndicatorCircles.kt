package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.custom.NTDot

/**
 * A plain round indicator, without text.
 */
@Composable
fun indicatorCircle(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.primary,
) {
    NTDot(modifier = modifier, size = DimenTokens.filledCircleSize, color = backgroundColor)
}

/**
 * An indicator with a count. It is left out where isCounterVisible says no (by default for zero
 * and less); a count above maxValue shows as maxValue followed by a plus.
 */
@Composable
fun indicatorCircleWithCounter(
    value: Int,
    modifier: Modifier = Modifier,
    maxValue: Int = Int.MAX_VALUE,
    isCounterVisible: (Int) -> Boolean = { it > 0 },
    backgroundColor: Color = AppTheme.colors.primary,
    textColor: Color = AppTheme.colors.onPrimary,
) {
    if (isCounterVisible(value)) {
        indicatorCircleWithLabel(
            text = if (value > maxValue) "$maxValue+" else value.toString(),
            modifier = modifier,
            backgroundColor = backgroundColor,
            textColor = textColor,
        )
    }
}

/**
 * An indicator with a short label: round for one or two characters, a pill for longer ones.
 */
@Composable
fun indicatorCircleWithLabel(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.primary,
    textColor: Color = AppTheme.colors.onPrimary,
) {
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = DimenTokens.dimension06, minHeight = DimenTokens.dimension06)
            .background(backgroundColor, CircleShape)
            .padding(horizontal = DimenTokens.dimension02),
        contentAlignment = Alignment.Center,
    ) {
        NTText(text = text, style = AppTheme.typography.boldXS, color = textColor, maxLines = 1)
    }
}
