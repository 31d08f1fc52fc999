/*
 * Renders an add button labelled by R.string.home_edit_add_final_note in the given item scope, and
 * runs the held onClick when tapped.
 */
package app.home.edit

import E.LazyItemScope
import androidx.compose.runtime.Composable

internal class FooterNoteContent(private val onClick: () -> Unit) {
    @Composable
    fun renderFooterNote(scope: LazyItemScope) {
            HomeEditAddButton(
                scope,
                titleResId = R.string.home_edit_add_final_note,
                onClick = onClick,
            )
    }
}
