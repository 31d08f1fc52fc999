/*
 * Draws a solid square of the given size and color, defaulting to a theme dimension and the
 * current content color, as an empty Box. The size is applied before the background, so the color
 * fills exactly that area.
 */
package ui.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.DimenTokens

@Composable
fun NTSquare(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension20,
    color: Color = LocalContentColor.current,
) {
    Box(modifier = modifier.size(size).background(color)) {}
}
