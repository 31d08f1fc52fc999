package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import colors.toComposeColor
import components.DrawText
import app.rental.facilities.RentalFacilityComposables
import icons.AppIcons
import legline.StopKind
import modifiers.LoadingShimmerBox
import modifiers.accessibilityText
import modifiers.alignFirstLineWith
import ui.helpers.loadingShimmer
import ui.helpers.withContentDescription
import nl.dralara.domain.A11yText
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiJourneyStatus
import app.theme.DimenTokens
import app.theme.AppTheme
import widgets.AppIcon
import widgets.DrawTimeTableTimes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import icons.Icon
import ui.components.nativecomposable.IconType

private val ColumnWidth = 70.dp
private val AlertIconSize = 18.dp
private val LegLineGap = 10.dp
private val emptyLocation =
    JourneyItem.RentalLocation(
        rentalPlace =
            nl.dralara.domain.RentalPlace(
                vehicleType = nl.dralara.domain.RentalVehicleType.bike,
                coordinates = nl.dralara.domain.Coordinate(0.0, 0.0),
                availableVehicles = null,
            ),
        title = nl.dralara.domain.A11yText("", ""),
    )

@Composable
private fun RowScope.JourneyDetailRentalVehicleCardContentLoading() {
    AppIcon(
        modifier = Modifier.loadingShimmer(shape = CircleShape),
        icon = AppIcons.RentalVehicle,
        size = RentalFacilityComposables.iconSize,
    )
    // Takes the remaining row width beside the icon. The two shimmer bars stand in for a title and
    // a smaller subtitle line.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        LoadingShimmerBox(
            modifier = Modifier.size(120.dp, 16.dp),
            shape = CornerShapes.medium,
        )
        LoadingShimmerBox(
            modifier = Modifier.size(80.dp, 12.dp),
            shape = CornerShapes.small,
        )
    }
}

@Composable
fun Modifier.paddingHorizontalForLeg(): Modifier = padding(end = DimenTokens.dimension16)

@Composable
fun JourneyDetailStop(
    modifier: Modifier,
    stop: JourneyItem.Stop,
    topLegLine: LegLine,
    bottomLegLine: LegLine,
    status: ApiJourneyStatus,
    isLastStop: Boolean,
    onClick: (String) -> Unit,
) {
    JourneyDetailStopBase(
        topPadding = AlertIconSize,
        bottomPadding = AlertIconSize,
        highlightTime = false,
        kind = if (isLastStop) StopKind.LastStop else StopKind.Default,
        topLegLine = topLegLine,
        bottomLegLine = bottomLegLine,
        time = stop.time,
        text = A11yText(stop.label.textString, stop.label.contentDescription),
        textStyle = AppTheme.typography.regularMedium,
        modifier = modifier.minimumInteractiveComponentSize(),
        detail = stop.detail,
        detailColor = stop.detailColor.toComposeColor(),
        status = status,
        onClick = stop.clickLocationId?.let { id -> { onClick(id) } },
    )
}

@Composable
private fun JourneyDetailStopBase(
    topPadding: Dp,
    bottomPadding: Dp,
    highlightTime: Boolean,
    kind: StopKind,
    topLegLine: LegLine,
    bottomLegLine: LegLine,
    time: StopTime,
    text: A11yText,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    detail: String? = null,
    detailColor: Color? = null,
    status: ApiJourneyStatus,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier =
            modifier
                .height(IntrinsicSize.Max)
                .then(onClick?.let { Modifier.clickable { it() } } ?: Modifier),
    ) {
        val plannedTime = time.planned.toString()
        val delay = time.delay?.textString
        // The leading ", " separates the spoken delay from the planned time. With no delay this is
        // empty and only the planned time is read.
        val delayContentDescription = time.delay?.contentDescription?.let { ", $it" } ?: ""
        // Height of one line of the stop text, used to place the stop marker on the leg line
        val lineHeight = textStyle.fontSize.value.dp
        // Only the time style changes with highlightTime. JourneyDetailStop always passes false,
        // so it uses the regular caption.
        val timeStyle =
            if (highlightTime) {
                AppTheme.typography.boldSmall
            } else {
                AppTheme.typography.regularSmall
            }
        DrawTimeTableTimes(
            primary = plannedTime,
            secondary = delay,
            modifier =
                Modifier
                    .width(ColumnWidth)
                    .padding(top = topPadding, end = LegLineGap)
                    .alignFirstLineWith(timeStyle, textStyle)
                    .withContentDescription(plannedTime + delayContentDescription, true),
            style = timeStyle,
            color = LocalContentColor.current,
            horizontalAlignment = Alignment.End,
        )
        JourneyDetailStopLine(
            kind,
            topLegLine,
            bottomLegLine,
            topPadding,
            lineHeight,
            status.isCancelledOrDelayed,
        )
        DrawText(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(start = LegLineGap, end = DimenTokens.TextEndSpacing)
                    .padding(top = topPadding)
                    .padding(bottom = bottomPadding)
                    .accessibilityText(text.contentDescription),
            text = text.textString,
            style = textStyle,
        )
        // Detail is drawn only when both the text and its colour are present. Either one alone
        // draws nothing.
        if (detail != null && detailColor != null) {
            val detailStyle = AppTheme.typography.regularSmall
            DrawText(
                modifier =
                    Modifier
                        .padding(top = topPadding)
                        .alignFirstLineWith(detailStyle, textStyle),
                text = detail,
                style = detailStyle,
                color = detailColor,
                maxLines = 1,
            )
        }
    }
}

private val IconColumnStartPadding = 30.dp

@Composable
private fun JourneyDetailVehicleLegRow(
    icon: IconType?,
    line: LegLine,
    status: ApiJourneyStatus,
    isDetailStart: Boolean,
    isFocusStart: Boolean,
    accessibilityText: String? = null,
    modifier: Modifier = Modifier,
    onNotify: (String) -> Unit = { _ -> },
    content: @Composable RowScope.() -> Unit
) {
    // IntrinsicSize.Max sizes the row to its tallest child, so the fillMaxHeight icon column and
    // leg line stretch to the full row height instead of collapsing.
    val rowModifier =
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .minimumInteractiveComponentSize()
            .then(
                if (accessibilityText == null) {
                    Modifier
                } else {
                    // The row is clickable only when accessibilityText is given; a tap hands that
                    // text to onNotify.
                    Modifier.clickable {
                        onNotify(accessibilityText)
                    }
                }
            )
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed-width column holding the vehicle icon, left of the leg line
        Box(
            modifier = Modifier
                .width(ColumnWidth)
                .padding(start = IconColumnStartPadding)
                .fillMaxHeight()
        ) {
            // With no icon the column still keeps its fixed width, so leg lines stay aligned
            // across rows.
            if (icon != null) {
                Icon(
                    icon,
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(y = (-3.5).dp),
                    tint =
                        if (isDetailStart || isFocusStart) {
                            // Highlighted when the row starts either the detail or the focused
                            // part.
                            AppTheme.colors.accent
                        } else {
                            LocalContentColor.current
                        }
                )
            }
        }
        // Line color follows the cancelled-or-delayed status.
        JourneyLegBackground(
            Modifier.fillMaxHeight(),
            line,
            getLineColor(line, status.isCancelledOrDelayed())
        )
        content()
    }
}
