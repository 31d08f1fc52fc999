package ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Gives the element the spoken description; with clearAndSetSemantics the description replaces
 * what the children would say. A null description leaves the element as it is.
 */
fun Modifier.withContentDescription(
    contentDescription: String?,
    clearAndSetSemantics: Boolean = false
): Modifier = when {
    contentDescription == null -> this
    clearAndSetSemantics -> clearAndSetSemantics { this.contentDescription = contentDescription }
    else -> semantics { this.contentDescription = contentDescription }
}

/** Sets the spoken description only where there is one to set. */
fun Modifier.withDescriptionIfNeeded(contentDescription: String?): Modifier =
    if (contentDescription.isNullOrEmpty()) this else withContentDescription(contentDescription)

/** A slot that draws nothing. */
@Composable
fun emptyComposable() {
}
