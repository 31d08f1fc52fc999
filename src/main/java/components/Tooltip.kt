/*
 * Draws a tooltip as a rounded bubble of text with a triangle under it. Both are filled with the
 * theme's primary colour, so they read as one shape. The column stacks the bubble and then the
 * arrow, and the arrow position sets the arrow's horizontal alignment.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTText

/** Where the tooltip's arrow points from its bubble. */
enum class TooltipArrowPosition {
    BottomEnd,
}

/**
 * A text in a filled bubble with a small arrow on the side [arrowPosition] names.
 */
@Composable
fun Tooltip(
    text: String,
    modifier: Modifier = Modifier,
    arrowPosition: TooltipArrowPosition = TooltipArrowPosition.BottomEnd,
) {
    Column(modifier) {
        NTText(
            text = text,
            color = AppTheme.colors.onPrimary,
            modifier = Modifier
                .background(AppTheme.colors.primary, RoundedCornerShape(8.dp))
                .padding(DimenTokens.dimension03),
        )
        // This is a downward triangle: its top edge spans the full width and its tip sits at the
        // bottom centre. At 12 by 8 dp the tip lands 6 dp across and 8 dp down.
        val arrow = GenericShape { size, _ ->
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width / 2, size.height)
            close()
        }
        // This when is an expression and must be exhaustive, so a new arrow position will not
        // compile until it gets an alignment here.
        val alignment = when (arrowPosition) {
            TooltipArrowPosition.BottomEnd -> Alignment.End
        }
        // End-aligned with 16 dp of end padding, the arrow's right edge sits 16 dp in from the
        // column's end.
        Box(
            Modifier
                .align(alignment)
                .padding(end = 16.dp)
                .size(12.dp, 8.dp)
                .background(AppTheme.colors.primary, arrow),
        )
    }
}
