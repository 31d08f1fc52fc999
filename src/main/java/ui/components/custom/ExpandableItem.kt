package ui.components.custom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText
import ui.helpers.withContentDescription

/**
 * A composable that renders a chevron icon that rotates by 180 degrees when the item expands or collapses.
 * @param expanded The current expanded state of the item.
 * @param modifier Modifiers for customizing the layout or appearance of the icon.
 */
@Composable
fun AnimatableChevronUpDown(
    expanded: Boolean,
    modifier: Modifier = Modifier.minimumInteractiveComponentSize(),
) {
    // Expanded maps to 0° so the ChevronUp icon points up, and collapsed maps to 180° so it points
    // down. A toggle mid-animation continues from the current angle over 300 ms with no delay.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 0f else 180f,
        animationSpec = tween(300, 0, LinearOutSlowInEasing),
        label = "Icon rotation animation",
    )

    NTIconOfType(
        iconType = IconType.ChevronUp,
        modifier = modifier.rotate(rotation),
    )
}

/**
 * A composable that renders an expandable item with a header text, an animated chevron icon, and a collapsible content.
 * @param text The text for the expandable item's header.
 * @param modifier Modifiers for customizing the layout or appearance of the expandable item.
 * @param expanded The initial state of the item's expansion (optional, defaults to `false`).
 * @param contentPadding Padding applied to the text in the header.
 * @param innerPadding Padding applied to the content inside the expandable section.
 * @param content The composable content that will be displayed when the item is expanded.
 */
@Composable
fun NTExpandableItem(
    text: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(DimenTokens.dimension05),
    innerPadding: PaddingValues = PaddingValues(
        start = DimenTokens.dimension05,
        end = DimenTokens.dimension05,
        bottom = DimenTokens.dimension05,
    ),
    content: @Composable () -> Unit,
) {
    // The expanded argument only seeds the state. Later changes to it are ignored, and the saved
    // value survives recreation of the screen.
    val isExpanded = rememberSaveable { mutableStateOf(expanded) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // The whole header row toggles expansion and is at least 52dp tall. Merged semantics make
        // the text the single description for the row.
        Row(
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .heightIn(min = 52.dp)
                .clickable { isExpanded.value = !isExpanded.value }
                .withContentDescription(
                    contentDescription = text,
                    clearAndSetSemantics = true,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text all remaining width, keeping the chevron at the end edge.
            NTText(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(contentPadding),
                style = AppTheme.typography.regularMedium,
            )
            AnimatableChevronUpDown(isExpanded.value)
        }

        // Once the exit animation finishes, collapsed content leaves composition, so any state it
        // holds is lost.
        AnimatedVisibility(visible = isExpanded.value) {
            // The default innerPadding omits the top, so content sits directly under the header's
            // own padding.
            Column(modifier = Modifier.padding(innerPadding)) { content() }
        }
    }
}
