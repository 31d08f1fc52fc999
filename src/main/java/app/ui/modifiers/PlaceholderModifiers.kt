package app.ui.modifiers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import ui.helpers.createLoadingShimmerTheme

/**
 * The band that sweeps over a placeholder, in the given colour; the loading shimmer's timing.
 */
@Composable
fun shimmerHighlight(highlightColor: Color): ShimmerTheme = createLoadingShimmerTheme(highlightColor)

/**
 * Marks the element as a placeholder: the highlight sweeps over what the element draws, within
 * the element's own bounds.
 */
fun Modifier.placeholder(highlight: ShimmerTheme): Modifier = composed {
    shimmer(rememberShimmer(shimmerBounds = ShimmerBounds.View, theme = highlight))
}

/**
 * Gives the element a spoken description where there is one; with mergeDescendants the element
 * and its children are read as one.
 */
fun Modifier.accessibility(contentDescription: String?, mergeDescendants: Boolean = false): Modifier =
    semantics(mergeDescendants) {
        if (contentDescription != null) {
            this.contentDescription = contentDescription
        }
    }
