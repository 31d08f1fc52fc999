/*
 * Two DrawScope extensions each stroke one straight line through the middle of the current drawing
 * area: horizontally at half the height, or vertically at half the width. Both convert the Dp
 * stroke width to pixels with the scope's density. When dashed is set, both build the same dash
 * pattern from that pixel width, so thicker lines get proportionally longer dashes and gaps.
 */
package ui.components.custom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun DrawScope.horizontalLine(
    color: Color,
    strokeWidth: Dp = 2.dp,
    dashed: Boolean = false,
    widthExtra: Float = 0f,
    cap: StrokeCap = StrokeCap.Round

) {
    val y = size.height / 2
    val strokeWidthPx = strokeWidth.toPx()

    // Dashes twice the stroke width, gaps three times the stroke width
    val pathEffect = if (dashed) {
        PathEffect.dashPathEffect(floatArrayOf(strokeWidthPx * 2, strokeWidthPx * 3), 0f)
    } else null

    // The start stays at x 0 while the end moves by widthExtra, so a positive value runs the line
    // past the right edge; for example, width 100 with widthExtra 8 ends at x 108.
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width + widthExtra, y),
        strokeWidth = strokeWidthPx,
        cap = cap,
        pathEffect = pathEffect
    )
}

fun DrawScope.verticalLine(
    color: Color,
    strokeWidth: Dp = 2.dp,
    dashed: Boolean = false,
    cap: StrokeCap = StrokeCap.Butt

) {
    val x = size.width / 2
    val strokeWidthPx = strokeWidth.toPx()

    // Dashes twice the stroke width, gaps three times the stroke width
    val pathEffect = if (dashed) {
        PathEffect.dashPathEffect(floatArrayOf(strokeWidthPx * 2, strokeWidthPx * 3), 0f)
    } else null

    drawLine(
        color = color,
        start = Offset(x, 0f),
        end = Offset(x, size.height),
        strokeWidth = strokeWidthPx,
        cap = cap,
        pathEffect = pathEffect
    )
}
