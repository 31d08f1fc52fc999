/*
 * Renders the route-list header row, with a subtitle formatted from state.routes.size. Unlike the
 * stop footer, it adds no top padding.
 */
package app.home.edit

import E.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal class CountHeaderContent(private val state: HomeEditViewState) {
    @Composable
    fun renderCountHeader(scope: LazyItemScope) {
            // animateItem is reached only through the scope receiver, hence with(scope).
            val modifier = with(scope) {
                Modifier.animateItem()
            }
            HomeEditListTitleContent(
                title = stringResource(R.string.rpt_routes_title),
                subtitle = stringResource(R.string.home_edit_routes_count, state.routes.size),
                modifier = modifier,
            )
    }
}
