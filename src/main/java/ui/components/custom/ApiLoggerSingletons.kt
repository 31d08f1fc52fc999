/*
 * Wraps each of the four preview Content calls in a stored composable lambda; only iconPreview is
 * reachable outside this object.
 */
package ui.components.custom

import androidx.compose.runtime.Composable

internal object ApiLoggerSingletons {
    val iconPreview = @Composable { ApiLoggerIconPreview.Content() }
    private val emptyListPreview = @Composable { ApiLoggerEmptyPreview.Content() }
    private val emptyListScrollablePreview = @Composable { ApiLoggerEmptyScrollablePreview.Content() }
    private val requestsPreview = @Composable { ApiLoggerRequestsPreview.Content() }
}
