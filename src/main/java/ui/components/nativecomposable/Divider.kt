/*
 * Provides horizontal and vertical divider composables in the theme's divider colour. Solid lines
 * are delegated to Material 3, a dashed line is painted on a Canvas, and a shadow variant draws a
 * gradient strip. The dashed variant turns each Dp argument into pixels by multiplying it by the
 * draw scope's density before it reaches the stroke or the dash path effect.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun NTDashedDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = AppTheme.colors.divider,
    dashLength: Dp = 7.dp,
    gapLength: Dp = 5.dp,
) {
    // The canvas is exactly one thickness tall, so the stroke drawn centred at half that height
    // fills it from top to bottom.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness),
    ) {
        drawDashedLine(dashLength, gapLength, thickness, color, this)
    }
}

private fun drawDashedLine(
    dashLengthDp: Dp,
    gapLengthDp: Dp,
    thicknessDp: Dp,
    color: Color,
    drawScope: DrawScope,
) {
    // Intervals alternate dash, then gap, in pixels. With the defaults of 7dp and 5dp at density
    // 2, the line repeats 14px drawn and 10px blank across the width. Phase 0 makes the first dash
    // start at x = 0.
    val pathEffect =
        PathEffect.dashPathEffect(
            intervals =
                floatArrayOf(
                    drawScope.density * dashLengthDp.value,
                    drawScope.density * gapLengthDp.value,
                ),
            phase = 0f,
        )
    // A stroke spreads equally to both sides of its line, so y sits at half the stroke width. At
    // 1dp and density 3, the line runs at y = 1.5 with width 3 and covers 0 to 3 px.
    drawScope.drawLine(
        color = color,
        start = Offset(0f, drawScope.density * thicknessDp.value / 2),
        end =
            Offset(
                drawScope.size.width,
                drawScope.density * thicknessDp.value / 2,
            ),
        strokeWidth = drawScope.density * thicknessDp.value,
        pathEffect = pathEffect,
    )
}

@Composable
fun NTDivider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.divider,
    thickness: Dp = 1.dp
) {
    // Only supplies the theme's divider colour and a 1dp default; drawing is left to Material 3.
    Divider(
        modifier = modifier,
        thickness = thickness,
        color = color
    )
}

@Composable
fun NTDividerWithShadow(
    modifier: Modifier = Modifier
) {
    // In dark theme a plain divider is shown instead of the shadow gradient.
    if (isSystemInDarkTheme()) {
        NTDivider(modifier = modifier)
    } else {
        // The 8dp strip fades from transparent at the top to the divider colour at the bottom, so
        // the darkest edge lies on the lower side.
        Box(
            modifier =
                modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                AppTheme
                                    .colors
                                    .divider,
                            ),
                        ),
                    ),
        )
    }
}

@Composable
fun NTVerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.divider,
    thickness: Dp = 1.dp
) {
    // The vertical counterpart of NTDivider, with the same theme defaults.
    VerticalDivider(
        modifier = modifier,
        thickness = thickness,
        color = color
    )
}
