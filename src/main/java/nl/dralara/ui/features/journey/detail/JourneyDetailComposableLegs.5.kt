package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.dralara.journey.LegLineType
import nl.dralara.journey.StopPosition
import nl.dralara.ui.components.custom.drawVerticalLine
import nl.dralara.ui.components.loading.NativeProgressIndicator
import ui.components.nativecomposable.LinkButtonVariant
import nl.dralara.ui.components.nativecomposable.NativeLabel
import nl.dralara.ui.components.nativecomposable.OnClickAction
import nl.dralara.ui.components.nativecomposable.StopIcon
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import app.theme.AppTheme

private val TimeColumnWidth = 70.dp
private val StopIconSize = 18.dp
private val LegLineColumnWidth = 30.dp
private val LegLineEndPadding = 12.dp
private val ContentSpacing = 10.dp

@Composable
private fun LegLine(
    modifier: Modifier = Modifier,
    legLine: LegLine,
    color: Color,
) {
    Canvas(modifier = modifier) {
        // An invisible leg line still takes up its layout space; only the drawing is skipped.
        if (legLine.visible) {
            when (legLine.lineType) {
                // Cancelled variants are drawn the same as their non-cancelled types; only the
                // colour can differ.
                LegLineType.Primary,
                LegLineType.PrimaryCancelled ->
                    drawVerticalLine(color, 6.dp)

                LegLineType.Secondary,
                LegLineType.SecondaryCancelled ->
                    drawVerticalLine(color, 2.dp, true)
            }
        }
    }
}

@Composable
private fun JourneyDetailRentalLocation(
    item: JourneyItem.RentalLocation,
    onRentalLocationClicked: (RentalFacilitiesArguments) -> Unit,
) {
    val arguments = item.rentalFacilitiesArgs
    // Without rental arguments the row gets no click handler and shows plain text.
    val clickModifier =
        if (arguments != null) {
            Modifier.clickable { onRentalLocationClicked(arguments) }
        } else {
            null
        }
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .minimumInteractiveComponentSize()
                .then(clickModifier ?: Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textSecondary) {
            // The empty container only draws the leg line, indented by the time column width.
            JourneyDetailLegLineContainer(
                content = {},
                modifier = Modifier.padding(start = TimeColumnWidth, end = LegLineEndPadding),
            )
            val label = item.label
            when {
                // Loading takes priority, so no link is shown while loading even when arguments
                // exist.
                item.isLoading -> {
                    NativeProgressIndicator()
                    NativeLabel(
                        modifier = Modifier.padding(start = 10.dp),
                        text = label,
                        style = AppTheme.appTextStyle.captionSmall,
                    )
                }

                // The link and the row both call the same callback with the same arguments.
                arguments != null ->
                    OnClickAction(
                        title = label,
                        buttonVariant = LinkButtonVariant.SimpleSmall,
                        onClicked = { onRentalLocationClicked(arguments) },
                    )

                else ->
                    NativeLabel(
                        text = label,
                        style = AppTheme.appTextStyle.captionSmall,
                    )
            }
        }
    }
}

@Composable
private fun JourneyDetailLegLineWithStopIcon(
    defaultStop: StopPosition,
    legLine: LegLine,
    nextLeg: LegLine,
    legSpacing: Dp,
    iconSize: Dp,
    isExpanded: Boolean,
) {
    // Vertical position of the stop icon's centre within the leg line column
    val iconCenterOffset = 0.5f * iconSize + legSpacing
    // With iconSize 18.dp and legSpacing 10.dp the centre sits at 19.dp, and the icon is shifted
    // up by half its own size from there.
    JourneyDetailLegLineContainer(
        content = {
            Column {
                LegLine(
                    modifier =
                        Modifier.height(
                            if (defaultStop == StopPosition.LastStop) iconCenterOffset - 6.dp else iconCenterOffset,
                        ),
                    legLine = legLine,
                    color = legLineColor(legLine, isExpanded),
                )
                // Weight lets the next leg's line fill whatever height is left below the icon
                // centre, so the parent needs a bounded height.
                LegLine(
                    modifier = Modifier.weight(1f),
                    legLine = nextLeg,
                    color = legLineColor(nextLeg, isExpanded),
                )
            }
        },
        alignment = Alignment.TopCenter,
        icon = { stopIconSize ->
            val iconModifier = Modifier.offset(y = iconCenterOffset - stopIconSize / 2)
            val isLastStop = defaultStop == StopPosition.LastStop
            val color =
                when {
                    // A missing incoming line decides the colour first, then a missing outgoing
                    // one, so both checks win over the expanded and intermediate cases below.
                    legLine == LegLine.None -> legLine.color()
                    nextLeg == LegLine.None -> nextLeg.color()
                    isExpanded -> expandedStopIconColor()
                    defaultStop == StopPosition.Intermediate -> legLine.color()
                    else -> AppTheme.colors.primary
                }
            StopIcon(
                isLastStop = isLastStop,
                modifier = iconModifier,
                size = stopIconSize,
                color = color,
                backgroundColor = AppTheme.colors.surface,
            )
        },
    )
}
