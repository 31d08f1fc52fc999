package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * A stop on a route line: a ring in [color] around [backgroundColor]; the last stop is a full dot.
 */
@Composable
fun NTStopCircle(
    isLastStop: Boolean,
    size: Dp,
    color: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier.size(size)) {
        val radius = this.size.minDimension / 2
        if (isLastStop) {
            drawCircle(color = color, radius = radius)
        } else {
            val stroke = radius / 3
            drawCircle(color = backgroundColor, radius = radius)
            drawCircle(color = color, radius = radius - stroke / 2, style = Stroke(width = stroke))
        }
    }
}
