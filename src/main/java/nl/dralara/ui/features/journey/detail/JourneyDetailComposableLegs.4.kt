package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.dralara.services.api.model.ApiJourneyStatus
import app.theme.AppTheme

private val ColumnWidth = 70.dp
private val IconSize = 30.dp
private val LegLineInset = 12.dp
val LegLineGap = 10.dp

private val CardStyle = JourneyItem.Stop(
  title = "Amsterdam Centraal",
  subtitle = "13:00",
  isOverridable = false
)

private val CardTextStyle = JourneyItem.Transfer(
  counter = "3",
  departureFromCurrent = null,
  transferTimeMinutes = null,
  isOverridable = false
)

private val CardIconStyle = JourneyItem.Transfer(
  counter = null,
  departureFromCurrent = null,
  transferTimeMinutes = null,
  isOverridable = false
)

private val CardBorder = JourneyItem.Intermediate(
  leg = CardStyle,
  legSortKey = "000",
  isOverridable = false,
  isExpanded = false,
  transit = CardTextStyle,
  alertMessages = null,
  advertisement = null
)

val ArrowStyle = JourneyItem.InfoAlert(
  resource = "ic_chevron_right",
  text = "Op tijd",
  isOverridable = false,
  isExpanded = false,
  moreInfoToken = null
)

val Colors = listOf<Pair<Any, Any>>()

val BadgeStyle = JourneyItem.InfoAlert(
  resource = "ic_alert_warning",
  text = "diff=0s",
  isOverridable = false,
  isExpanded = false,
  moreInfoToken = null
)

private val AlertStyle = JourneyItem.InfoAlert(
  resource = "ic_flex",
  text = "Mogelijk vertraagd door berichtgeving, meer info in OVapp 004924",
  isOverridable = false,
  isExpanded = false,
  moreInfoToken = "abc"
)

@Composable
fun JourneyDetailIntermediateWithMessages(
  intermediate: JourneyItem.Intermediate,
  status: ApiJourneyStatus,
  onExpanded: () -> Unit,
  onClickVehiclePosition: (String) -> Unit,
  onClickInfoAlert: (String) -> Unit,
  onExpandAlert: (String) -> Unit,
  onClickFlexOvMoreInfo: (String) -> Unit,
  adView: @Composable ColumnScope.() -> Unit,
  expanded: Boolean = false
) {
  // The lambda gets the leg line so each message row can continue the line beside it.
  renderIntermediate(
    intermediate,
    status,
    onExpanded,
    onClickVehiclePosition,
    { legLine ->
      intermediate.alertMessages?.let { messages ->
        if (messages.isNotEmpty()) {
          // One message is shown inline, two or more go behind a toggle, and a null or empty list
          // shows nothing.
          if (messages.size == 1) {
            infoAlertWrapper(
              messages.first(),
              status,
              legLine,
              onClickInfoAlert = onClickInfoAlert
            )
          } else {
            renderLegAlertToggleWrapper(
              messages,
              legLine,
              status,
              onExpandAlert,
              onClickInfoAlert
            )
          }
        }
      }
      // The info message comes after the leg alerts. Its expand action is routed to
      // onClickFlexOvMoreInfo, not onExpandAlert.
      intermediate.infoMessage?.let { infoItem ->
        infoAlertWrapper(
          infoItem,
          status,
          legLine,
          onClickInfoAlert = onClickInfoAlert,
          onExpandAlert = onClickFlexOvMoreInfo
        )
      }
      // The advertisement is placed last, below any alerts and the info message.
      intermediate.advertisement?.let { advertisementItem ->
        renderJourneyHeader(
          gap = advertisementItem,
          legLine = legLine,
          adView = adView
        )
      }
    },
    expanded
  )
}

@Composable
fun getCancelledContentColor(): Color = AppTheme.colors.textError

@Composable
private fun JourneyDetailLegLine(modifier: Modifier, legLine: LegLine, lineColor: Color = legLine.color()) {
  // 12.dp matches the default LegLineInset, so the line fills the container's inset column.
  Canvas(modifier = modifier.width(12.dp)) {
    legLineDraw(legLine, lineColor, this)
  }
}

@Composable
private fun JourneyDetailLegLineContainer(
  content: @Composable BoxScope.() -> Unit,
  modifier: Modifier = Modifier,
  lineInset: Dp = LegLineInset,
  alignment: Alignment = Alignment.TopStart,
  lineBackground: @Composable BoxScope.(Dp) -> Unit = {}
) {
  // The Box draws later children over earlier ones, so lineBackground is drawn on top of content.
  Box(modifier = modifier.width(lineInset).fillMaxHeight(), contentAlignment = alignment) {
    content()
    lineBackground(lineInset)
  }
}
