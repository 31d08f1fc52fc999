/*
 * Renders an add button labelled by R.string.home_edit_add_stop in the given item scope, and runs
 * the held onClick when tapped.
 */
package app.home.edit

import E.LazyItemScope
import androidx.compose.runtime.Composable

internal class FooterItemContent(private val onClick: () -> Unit) {
    @Composable
    fun renderFooter(scope: LazyItemScope) {
            HomeEditAddButton(
                scope,
                titleResId = R.string.home_edit_add_stop,
                onClick = onClick,
            )
    }
}
