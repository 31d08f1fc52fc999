package accessibility

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Makes the element one tap target that a screen reader announces by the given description; with
 * mergeDescendants the element and its children are read (and found) as one node.
 */
fun Modifier.accessibleClickable(
    contentDescription: String,
    mergeDescendants: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier =
    semantics(mergeDescendants) { this.contentDescription = contentDescription }
        .clickable(enabled = enabled, onClick = onClick)
