/*
 * Renders the stop-list footer row: a title from R.string.poi_title and a subtitle formatted with
 * the number of entries in state.stops. For example, three stops pass 3 into
 * R.string.home_edit_locations_count.
 */
package app.home.edit

import E.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.DimenTokens

internal class CountFooterContent(private val state: HomeEditViewState) {
    @Composable
    fun renderCountFooter(scope: LazyItemScope) {
            // animateItem is reached through the scope receiver, so the padded modifier is built
            // inside with(scope).
            val modifier = with(scope) {
                Modifier.padding(top = DimenTokens.dimension16).animateItem()
            }
            HomeEditListTitleContent(
                title = stringResource(R.string.poi_title),
                subtitle = stringResource(R.string.home_edit_locations_count, state.stops.size),
                modifier = modifier,
            )
    }
}
