/*
 * Lays out the home entries as a LazyColumn that fills its box. It builds one HomeItemContent per
 * composed entry, so each entry is drawn by index with the shared retry, edit flag and edit
 * callback.
 */
package nl.dralara.ui.features.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxScope
import app.theme.DimenTokens

internal class LazyListContent(
  private val listState: LazyListState,
  private val onRetry: () -> Unit,
  private val fragment: HomeFragment,
  private val editFlag: Boolean,
  private val onEdit: () -> Unit
) {

  @Composable
  fun renderContent(scope: BoxScope, items: List<HomeItem>) {
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
      buildLazyColumn(items, onRetry, fragment, editFlag, onEdit)
    }
  }

  private fun LazyListScope.buildLazyColumn(
    items: List<HomeItem>,
    onRetryAction: () -> Unit,
    fragment: HomeFragment,
    editFlag: Boolean,
    onEditAction: () -> Unit
  ) {
    // Built once per list build and shared by all entries: items that use it get a dimension05
    // horizontal inset and the full width.
    val itemModifier = Modifier.padding(horizontal = DimenTokens.dimension05).fillMaxWidth()
    // With key null, entries are identified by position, so inserting or removing items moves
    // saved item state to neighbouring entries.
    items(
      items.size,
      key = null,
      contentType = ItemMapper(NullResultMapper, items),
      itemContent = { index ->
        HomeItemContent(items, onRetryAction, fragment, itemModifier, editFlag, onEditAction)
          .renderItem(this, index)
      })
  }
}
