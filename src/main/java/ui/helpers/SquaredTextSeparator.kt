package ui.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * A small square in the text separator colour, set between two texts.
 */
@Composable
fun SquaredTextSeparator() {
    Box(Modifier.size(2.dp).background(AppTheme.colors.textSeparator, RectangleShape))
}
