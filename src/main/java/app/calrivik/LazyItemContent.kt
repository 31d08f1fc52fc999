/*
 * Builds lazy list row content. Each index takes its item from items and draws itemCard with top
 * and horizontal padding from DimenTokens. The click lambda captures that item, so onItemClick
 * receives the item, not the index.
 */
package app.calrivik

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens

fun LazyItemContent(
  items: List<CalriVikItem>,
  onItemClick: (CalriVikItem) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val item = items[index]
  itemCard(
    item = item,
    onItemClicked = { onItemClick(item) },
    modifier = Modifier
      .padding(top = DimenTokens.dimension05)
      .padding(horizontal = DimenTokens.dimension16),
  )
}
