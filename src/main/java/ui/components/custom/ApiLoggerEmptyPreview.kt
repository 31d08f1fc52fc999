/*
 * Renders ApiLoggerContent in a Box with no logs and a click handler that does nothing.
 */
package ui.components.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

internal object ApiLoggerEmptyPreview {

    @Composable
    fun Content() = Box {
        ApiLoggerContent(
            logs = listOf(),
            onClick = {},
        )
    }
}
