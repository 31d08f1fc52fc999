/*
 * Builds lazy list row content that draws itemCard, without extra padding, for the item at each
 * index.
 */
package app.calrivik

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun LazyItemContentThree(
  items: List<CalriVikItem>,
  onItemClick: (CalriVikItem) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val item = items[index]
  itemCard(
    item = item,
    onItemClicked = { onItemClick(item) },
  )
}
