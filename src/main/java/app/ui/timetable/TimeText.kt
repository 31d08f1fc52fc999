/*
 * Shows a stop's planned and, when changed, expected time in one column. The whole column carries
 * one spoken description supplied by the caller.
 */
package app.ui.timetable

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import app.theme.AppTheme
import ui.components.nativecomposable.NTText

/**
 * A stop's time: the planned time, and when [showChange] the expected time under it with the
 * planned one struck through. A missing time is left out.
 */
@Composable
fun TimeText(
    planned: String?,
    actual: String?,
    modifier: Modifier = Modifier,
    contentDescription: String,
    showChange: Boolean,
    color: Color,
    horizontalAlignment: Alignment.Horizontal,
) {
    Column(
        modifier = modifier.semantics { this.contentDescription = contentDescription },
        horizontalAlignment = horizontalAlignment,
    ) {
        // Example: planned "10:00", actual "10:05", showChange true gives "10:00" small, struck
        // through and in textSecondary, with "10:05" under it in textError. With showChange false
        // only "10:00" shows, in the given color, and actual is ignored.
        if (planned != null) {
            NTText(
                text = planned,
                color = if (showChange) AppTheme.colors.textSecondary else color,
                style = if (showChange) {
                    AppTheme.typography.regularSmall.copy(textDecoration = TextDecoration.LineThrough)
                } else {
                    AppTheme.typography.regularMedium
                },
            )
        }
        if (showChange && actual != null) {
            NTText(text = actual, color = AppTheme.colors.textError, style = AppTheme.typography.regularMedium)
        }
    }
}
