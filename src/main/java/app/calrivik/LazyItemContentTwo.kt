/*
 * Builds lazy list row content that takes the region at each index and draws regionCard with the
 * click callback.
 */
package app.calrivik

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun LazyItemContentTwo(
  regions: List<CalriVikRegion>,
  onRegionClick: (CalriVikRegion) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val region = regions[index]
  regionCard(region, onRegionClick)
}
