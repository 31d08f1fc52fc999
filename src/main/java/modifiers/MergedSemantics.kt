package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription

/**
 * Reads a from/to row as one element when [mergeDescendants] is set; a [via] location is told as
 * the row's state. Without either the modifier is left as it is.
 */
fun Modifier.mergedSemantics(via: String?, mergeDescendants: Boolean): Modifier =
    if (via == null && !mergeDescendants) {
        this
    } else {
        semantics(mergeDescendants = mergeDescendants) {
            if (via != null) stateDescription = via
        }
    }
