/*
 * Draws the planner's from and to places as two tappable rows in a card, each showing its place
 * or, when it has none, a hint in a secondary colour. PlannerFromToInput gives each row its hint
 * and spoken description and the journey part to report; the private field builds one full-width
 * row whose children are read as a single node with that description.
 */
package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTText

/**
 * The planner's from and to fields on home: two rows in one card. A tap on a row hands its part
 * (From or To) to [onFromOrToClick]; a field without a location shows its hint.
 */
@Composable
fun PlannerFromToInput(
    from: String?,
    to: String?,
    onFromOrToClick: (JourneyPart) -> Unit,
) {
    NTCard {
        PlannerFromToField(from, R.string.home_planner_from_hint, R.string.planner_from_content_description) {
            onFromOrToClick(JourneyPart.From)
        }
        // The divider separates the two rows inside the one card.
        NTDivider()
        PlannerFromToField(to, R.string.home_planner_to_hint, R.string.planner_to_content_description) {
            onFromOrToClick(JourneyPart.To)
        }
    }
}

@Composable
private fun PlannerFromToField(label: String?, hintRes: Int, descriptionRes: Int, onClick: () -> Unit) {
    val hint = stringResource(hintRes)
    // The description's format argument is the place, or the hint when there is none, so a screen
    // reader reads the same words the row shows.
    val description = stringResource(descriptionRes, label ?: hint)
    // clickable comes before heightIn and padding, so the whole padded row takes taps and is at
    // least the minimum touch height; mergeDescendants makes the row one accessibility node.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .heightIn(min = DimenTokens.minTouchTargetSize)
            .padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension04)
            .semantics(mergeDescendants = true) { contentDescription = description },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One line with an ellipsis keeps a long place name from growing the row; the secondary
        // colour marks the text as a hint rather than a chosen place.
        NTText(
            text = label ?: hint,
            style = AppTheme.typography.regularLarge,
            color = if (label == null) AppTheme.colors.textSecondary else AppTheme.colors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
