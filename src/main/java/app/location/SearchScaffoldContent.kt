/*
 * Wraps a composable lambda as an object and simply runs it when invoked.
 */
package app.location

import androidx.compose.runtime.Composable

internal class SearchScaffoldContent(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content()
    }
}
