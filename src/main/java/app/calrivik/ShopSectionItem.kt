/*
 * Builds a single lazy list item that draws regionRow from the view state's regions, with a small
 * top padding, and forwards region clicks. The regions are read from viewState each time the item
 * is composed.
 */
package app.calrivik

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens

internal fun ShopSectionItem(
  viewState: CalriVikViewState,
  onRegionClick: (CalriVikRegion) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
  regionRow(
    regions = viewState.regions,
    onRegionClicked = onRegionClick,
    modifier = Modifier.padding(top = DimenTokens.dimension03),
  )
}
