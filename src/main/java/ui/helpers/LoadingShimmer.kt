/*
 * Builds loading placeholders with a shimmer library. The theme function sets the sweep timing and
 * gradient, the modifier sizes a node, adds a shimmer driven by that theme and paints a background
 * under it, and the row composable applies that modifier to its children.
 */
package ui.helpers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.valentinilk.shimmer.shimmerSpec

@Composable
fun LoadingShimmerRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,

    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.loadingShimmer(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // Children drawn with the content colour match the modifier's default background, so they
        // merge into one block under the shimmer.
        CompositionLocalProvider(
            LocalContentColor provides AppTheme.colors.surfaceVariant
        ) {
            content()
        }
    }
}

@Composable
fun createLoadingShimmerTheme(
    color: Color = Color.Black.copy(alpha = if (isSystemInDarkTheme()) 0.3f else 0.5f),
): ShimmerTheme {
    // Each cycle waits 1000 ms, then sweeps for 800 ms, and restarts rather than reversing.
    val animationSpec = infiniteRepeatable<Float>(
        animation = shimmerSpec(
            durationMillis = 800,
            delayMillis = 1000,
            easing = LinearEasing,
        ),
        repeatMode = RepeatMode.Restart,
    )

    // The gradient is a 200 dp band that fades from transparent to the colour and back. SrcAtop
    // paints it only over pixels the node has already drawn.
    return defaultShimmerTheme.copy(
        animationSpec = animationSpec,
        blendMode = BlendMode.SrcAtop,
        shaderColors = listOf(
            Color.Transparent,
            color,
            Color.Transparent,
        ),
        shimmerWidth = 200.dp,
    )
}

/**
 * A null width or height adds no size, leaving sizing to the caller's modifier or the content.
 */
@Composable
fun Modifier.loadingShimmer(
    width: Dp? = null,
    height: Dp? = null,
    color: Color = AppTheme.colors.surfaceVariant,
    shimmerTheme: ShimmerTheme = createLoadingShimmerTheme(),
    shape: Shape = RectangleShape,
): Modifier = this
    .then(if (width != null) Modifier.width(width) else Modifier)
    .then(if (height != null) Modifier.height(height) else Modifier)
    .composed {
        // Window bounds measure the sweep against the whole window, so separate placeholders
        // shimmer as one band.
        shimmer(rememberShimmer(
            shimmerBounds = ShimmerBounds.Window,
            theme = shimmerTheme,
        ))
    }
    .background(color = color, shape = shape)
