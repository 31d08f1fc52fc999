/*
 * Renders an add button labelled by R.string.home_edit_add_route in the given item scope, and runs
 * the held onClick when tapped.
 */
package app.home.edit

import E.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeaderItemContent(private val onClick: () -> Unit) {
    @Composable
    fun renderHeader(scope: LazyItemScope) {
            HomeEditAddButton(
                scope,
                titleResId = R.string.home_edit_add_route,
                onClick = onClick,
            )
    }
}
