/*
 * Renders ApiLoggerContent in a Box with no logs, a no-op click handler and scrollable set to
 * true.
 */
package ui.components.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

internal object ApiLoggerEmptyScrollablePreview {

    @Composable
    fun Content() = Box {
        ApiLoggerContent(
            logs = listOf(),
            onClick = {},
            scrollable = true,
        )
    }
}
