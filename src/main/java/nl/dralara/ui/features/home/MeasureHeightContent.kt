@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.home.HomeTopAppBar

/**
 * Draws the home top app bar. Its maximum height and which buttons it allows come from the build
 * config and the scroll position; the menu carries the badge of cart and tickets, and the alarm
 * icon shows while journeys have departure alarms.
 */
internal class MeasureHeightContent(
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
  fun renderMeasuredHeight(scope: BoxScope) {
    // -1 when the measured height is not used
    val measuredHeight =
      if (fragment.buildConfig.isEnabled) headerHeightState.value.height else -1
    val badge by fragment.viewModel.getBadgeFlow().observeAsState()
    val departureAlarms by fragment.viewModel.departureAlarms.observeAsState(emptyList())
    // The edit button is allowed only while the first list item is the first visible one. A click
    // logs an analytics event before calling onRetry.
    HomeTopAppBar(
      maxHeight = measuredHeight,
      onEditButtonClick = {
        fragment.analyticsService.trackEvent(2132017268)
        onRetry()
      },
      isEditButtonAllowed = listState.firstVisibleItemIndex == 0,
      topAppBarState = topAppBarState,
      onHideEditButtonTooltip = { tooltipHiddenState.value = true },
      badgeCount = badge?.totalCount ?: 0,
      onDrawerMenuClick = onMenuClick,
      hasDepartureAlarms = departureAlarms.isNotEmpty(),
      onDepartureAlarmIconClick = { departureAlarmsShownState.value = true },
    )
  }
}
