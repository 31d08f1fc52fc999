/*
 * Holds fixed composable lambdas for the saved-journeys fragment: two icons for the delete and
 * more-options actions, a padded sticker label shown inside an animated visibility block, and two
 * plain offline labels.
 */
package app.pelvirio.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import androidx.compose.animation.AnimatedVisibilityScope
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText

internal object SavedJourneysFragmentComposableSingletons {
    val deleteIconLambda: @Composable (() -> Unit) = {
        NTIconOfType(
            iconType = IconType.Delete,
        )
    }
    val moreIconLambda: @Composable (() -> Unit) = {
        NTIconOfType(
            iconType = IconType.MoreVert,
        )
    }
    /**
     * Padded on start, top and end with the same token but not on the bottom; the text uses the
     * theme's onSurface colour.
     */
    val animatedLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        NTText(
            modifier = Modifier.padding(
                start = DimenTokens.dimension07,
                top = DimenTokens.dimension07,
                end = DimenTokens.dimension07
            ),
            textRes = R.string.saved_journey_sticker,
            color = AppTheme.colors.onSurface
        )
    }
    /**
     * Shows the offline string resource with default styling.
     */
    val textLambda1: @Composable (() -> Unit) = {
        NTText(
            textRes = R.string.offline
        )
    }
    /**
     * Shows a second offline string resource with default styling.
     */
    val textLambda2: @Composable (() -> Unit) = {
        NTText(
            textRes = R.string.offline_other
        )
    }
}
