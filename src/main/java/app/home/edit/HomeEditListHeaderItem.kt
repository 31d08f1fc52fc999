/*
 * Renders a section header in the lazy list: a fixed title and a subtitle formatted with the count
 * of state.accessibleLocations, with top spacing and item animation.
 */
package app.home.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.DimenTokens
import nl.dralara.R

internal class HomeEditListHeaderItem(
    private val state: HomeEditViewState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // animateItem is a LazyItemScope member, so the modifier must be built inside with(scope).
        val modifier = with(scope) {
            Modifier.padding(top = DimenTokens.sectionSpacing).animateItem()
        }
        HomeEditListTitleContent(
            title = stringResource(R.string.home_edit_section_b_title),
            subtitle = stringResource(
                R.string.home_edit_section_b_subtitle,
                state.accessibleLocations.size,
            ),
            modifier = modifier,
        )
    }
}
