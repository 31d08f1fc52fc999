/*
 * Builds grid cell content that takes the region at the cell's index and draws regionCard with the
 * click callback.
 */
package app.calrivik

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

fun LazyGridItemContent(
  regions: List<CalriVikRegion>,
  onRegionClick: (CalriVikRegion) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  val region = regions[index]
  regionCard(region, onRegionClick)
}
