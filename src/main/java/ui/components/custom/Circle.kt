/*
 * Draws small circular badges in Compose: an outlined empty circle, circles holding a minus or
 * plus icon, and a plain filled dot. The empty, minus and plus variants all pass their settings to
 * NTCircleWithContent, which builds a centered Box of fixed size with a circular border and fill,
 * and sets the content color for whatever is drawn inside. NTDot is a separate filled circle with
 * no border.
 */
package ui.components.custom

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTIconMinus
import ui.components.nativecomposable.NTIconPlus

@Composable
fun NTCircleEmpty(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension20,
    color: Color = Color.Transparent,
    border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.primary)
) {
    // The fill defaults to transparent and the content lambda is empty, so by default only the
    // border ring is visible.
    NTCircleWithContent(
        modifier,
        size = size,
        color = color,
        contentColor = Color.Transparent,
        border = border
    ) {}
}

@Composable
fun NTCircleMinus(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension20,
    border: BorderStroke = BorderStroke(1.dp, LocalContentColor.current),
    color: Color = LocalContentColor.current
) {
    // The border and icon color defaults read LocalContentColor at the call site, so they follow
    // the surrounding content color. Here color tints the icon, while the circle's fill stays
    // transparent.
    NTCircleWithContent(
        modifier,
        size = size,
        color = Color.Transparent,
        border = border
    ) {
        // The icon size and padding are fixed, so they do not scale with the size parameter.
        NTIconMinus(
            color = color,
            size = 15.dp,
            modifier = Modifier.padding(4.dp)
        )
    }
}

@Composable
fun NTCirclePlus(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension20,
    border: BorderStroke = BorderStroke(1.dp, LocalContentColor.current),
    color: Color = LocalContentColor.current
) {
    NTCircleWithContent(
        modifier,
        size = size,
        color = Color.Transparent,
        border = border
    ) {
        // Same layout as NTCircleMinus, with a plus icon in place of the minus.
        NTIconPlus(
            color = color,
            size = 15.dp,
            modifier = Modifier.padding(4.dp)
        )
    }
}

@Composable
fun NTCircleWithContent(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension20,
    color: Color = Color.Transparent,
    contentColor: Color = AppTheme.colors.onPrimary,
    border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.primary),
    elevation: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // The shadow comes before the clip so the clip does not cut it away; with the default
    // elevation of 0.dp, no shadow is drawn.
    Box(
        modifier = modifier
            .size(size)
            .shadow(elevation, CircleShape)
            .clip(CircleShape)
            .border(border, shape = CircleShape)
            .background(color = color, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The content picks up contentColor as its default color.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

@Composable
fun NTDot(
    modifier: Modifier = Modifier,
    size: Dp = 2.dp,
    color: Color = LocalContentColor.current,
) {
    // Unlike NTCircleWithContent, there is no clip or border, only a circular fill.
    Box(
        modifier = modifier
            .size(size)
            .background(color, CircleShape),
        content = {})
}
