/*
 * Draws a message card with a small triangular arrow, both stacked in one Box. The position value
 * supplies the arrow's alignment, padding and rotation through its alignment(), padding() and
 * rotation() functions. The same position also selects padding on the card, which leaves a gap on
 * the side where the arrow sits. The arrow is emitted before the card but has zIndex 11 while the
 * card keeps the default, so the arrow is drawn on top of the card and its 10 dp shadow.
 */
package ui.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme.AppTheme
import app.theme.DimenTokens
import app.theme.triangleShape
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTText
import ui.helpers.withDescriptionIfNeeded

//region ==================== FEATURE TIP COMPONENT ====================

@Composable
fun NTFeatureTip(
    message: String,
    modifier: Modifier = Modifier,
    contentDescription: String = message,
    position: FeatureTipPosition = FeatureTipPosition.TopStart
) {
    // The passed modifier applies to this outer Box, so caller sizing and placement cover both the
    // arrow and the card.
    Box(modifier = modifier) {
        // Arrow pointer - placed, padded and rotated by the tip position
        val tipModifier = Modifier
            .align(position.alignment())
            .padding(position.padding())
            .rotate(position.rotation())
            .size(width = 16.dp, height = 8.dp)
            .clip(triangleShape)
            .shadow(10.dp, triangleShape)
            .zIndex(11f)

        // The arrow fill uses the same background color as the card's containerColor, so the arrow
        // and card read as one shape.
        Box(tipModifier.background(AppTheme.colors.background))

        // Card padding leaves room for the arrow, depending on the tip position
        val arrowModifier = when (position) {
            // 8 dp matches the arrow's declared height of 8 dp, which reserves its space above the
            // card.
            FeatureTipPosition.TopStart,
            FeatureTipPosition.TopCenter,
            FeatureTipPosition.TopEnd -> Modifier.padding(top = 8.dp)

            // Mirrors the top case, reserving the 8 dp arrow height below the card.
            FeatureTipPosition.BottomStart,
            FeatureTipPosition.BottomCenter,
            FeatureTipPosition.BottomEnd -> Modifier.padding(bottom = 8.dp)

            // CenterEnd reserves 8 + 4 = 12 dp at the end, more than the top and bottom cases. The
            // when has no else branch, so any new FeatureTipPosition value needs its own branch
            // here.
            FeatureTipPosition.CenterEnd -> Modifier.padding(end = 8.dp + 4.dp)
        }

        // Main tip content
        NTCard(
            modifier = arrowModifier,
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colors.background,
                contentColor = AppTheme.colors.onBackground
            )
        ) {
            // contentDescription defaults to message, so a caller who does not pass one gets the
            // message text as the description.
            NTText(
                Modifier
                    .padding(
                        horizontal = DimenTokens.textPaddingHorizontal,
                        vertical = DimenTokens.textPaddingVertical
                    )
                    .withDescriptionIfNeeded(contentDescription),
                text = message
            )
        }
    }
}

//endregion
