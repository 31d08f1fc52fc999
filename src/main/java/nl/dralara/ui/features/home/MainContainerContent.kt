/*
 * Wraps the home top app bar in a height measurement. MeasureHeight reports the bar's measured
 * height, which is stored in dpState, while MeasureHeightContent draws the bar with the same
 * fragment, list and bar states passed through unchanged.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import ui.helpers.MeasureHeight

internal class MainContainerContent(
  private val dpState: MutableState<Dp>,
  private val fragment: HomeFragment,
  private val onRetry: () -> Unit,
  private val listState: LazyListState,
  private val topAppBarState: TopAppBarState,
  private val headerHeightState: State<HeaderHeight>,
  private val tooltipHiddenState: MutableState<Boolean>,
  private val onMenuClick: () -> Unit,
  private val departureAlarmsShownState: MutableState<Boolean>,
) {

  @Composable
  fun renderContainer() {
    // Every reported height overwrites dpState, so composables that read it recompose with the new
    // value.
    MeasureHeight(
      onHeightMeasured = { height -> dpState.value = height },
      content = {
        MeasureHeightContent(fragment, onRetry, listState, topAppBarState, headerHeightState, tooltipHiddenState, onMenuClick, departureAlarmsShownState)
          .renderMeasuredHeight(this)
      }
    )
  }
}
