/*
 * Renders a list of subtitle lines as a bulleted column. Each line is a row of a small round dot
 * and the text. Lines are spaced by lineSpacing, and the dot and text by the icon-text spacing.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.DimenTokens

/**
 * Lines of small subtitle text, one under the other [lineSpacing] apart, each after a round marker
 * of [iconSize] in [highlightColor].
 */
@Composable
fun NTSubtitleSmall(
    text: List<String>,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textSecondary,
    highlightColor: Color = AppTheme.colors.accent,
    iconSize: Dp = DimenTokens.dimension03,
    lineSpacing: Dp = DimenTokens.dimension01,
) {
    // An empty list yields an empty column that takes no height from its lines.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(lineSpacing)) {
        text.forEach { line ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.iconTextSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot's diameter is half of iconSize, so an iconSize of 8.dp draws a 4.dp dot.
                Box(Modifier.size(iconSize / 2).background(highlightColor, CircleShape))
                // Every line shares one text colour; only the dots use highlightColor.
                NTText(text = line, style = AppTheme.typography.regularSmall, color = color)
            }
        }
    }
}
