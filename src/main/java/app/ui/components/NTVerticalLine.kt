package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A vertical route line of [width] in [color]; its height comes from [modifier]. */
@Composable
fun NTVerticalLine(
    modifier: Modifier = Modifier,
    color: Color,
    width: Dp,
) {
    Box(modifier = modifier.width(width).background(color))
}
