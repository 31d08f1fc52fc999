package nl.dralara.ui.features.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import content.NTContentScope
import overlays.HomeTopAppBar

/**
 * Draws the home top app bar. Its maximum height and which buttons it allows come from remote
 * config, scroll position and tickets.
 */
internal class MeasureHeightContent(
  private val fragment: HomeFragment,
  private val onRetry: () -> Unit,
  private val listState: LazyListState,
  private val topAppBarState: TopAppBarState,
  private val headerHeightState: State<HeaderHeight>,
  private val ticketsState: State<List<*>>,
  private val tooltipHiddenState: MutableState<Boolean>
) {

  @Composable
  fun renderMeasuredHeight(scope: NTContentScope) {
    // -1 when the measured height is not used
    val measuredHeight =
      if (fragment.remoteConfig.isEnabled) headerHeightState.value.height else -1
    // The edit button is allowed only while the first list item is the first visible one. The
    // ticket bar is allowed only when tickets exist. A click logs an analytics event before
    // calling onRetry.
    HomeTopAppBar(
      maxHeight = measuredHeight,
      onEditButtonClick = {
        fragment.analytics.logEvent(2132017268)
        onRetry()
      },
      isEditButtonAllowed = listState.firstVisibleItemIndex == 0,
      topAppBarState = topAppBarState,
      isTicketAppBarAllowed = ticketsState.value.isNotEmpty(),
      onHideEditButtonTooltip = { tooltipHiddenState.value = true }
    )
  }
}
