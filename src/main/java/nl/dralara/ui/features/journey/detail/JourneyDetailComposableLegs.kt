/*
 * Renders the rows of a journey's detail view in Compose: vehicle legs with their intermediate
 * stops, stops, transfers with optional first-mile rental cards, info and warning alerts, and
 * advertisement slots. Every row reserves the same left-hand band for a vertical leg line. Stop
 * rows fill that band with a time column, and the other rows use a fixed offset of the same 70 dp
 * width. The public entry points are JourneyDetailIntermediateWithMessages, JourneyDetailTransfer
 * and JourneyDetailStop. They build on JourneyDetailVehicleLegRow, JourneyDetailStopBase and
 * JourneyDetailLegLineContainer, which draw the LegLine canvas and its markers. Line colour goes
 * through getLineColor, so a cancelled or delayed journey recolours lines that are not already
 * drawn in a cancelled style.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.NTText
import app.ui.modifiers.accessibility
import ui.components.custom.StatusIndicator
import nl.dralara.services.api.model.ApiLegStatus
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalModality
import app.theme.AppTheme
import app.theme.DimenTokens.spacingSmall
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import ui.components.custom.AnimatableChevronUpDown
import nl.dralara.services.api.model.ApiJourneyStatus
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.LocalScreenBackgroundColor
import ui.components.nativecomposable.NTIconOfType
import androidx.compose.ui.text.fromHtml
import app.theme.DimenTokens
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.offset
import legline.StopKind
import ui.components.custom.verticalLine
import indicators.LoadingIndicator
import app.ui.components.NTStopCircle
import androidx.compose.runtime.remember
import app.android.util.toComposeColor
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTOutlinedCard
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.showAlertDialogWithButtons
import app.rental.facilities.RentalFacilityIcon
import components.LineType
import nl.dralara.R
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.ui.features.planner.PlannerStartEndItemSubtitle
import app.android.util.getColor
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.parseIconType
import ui.components.custom.NTDot
import ui.components.custom.legCard
import nl.dralara.ui.features.journey.detail.JourneyItem.Transfer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.TextStyle
import ui.components.custom.LoadingShimmerBox
import ui.components.custom.alignFirstLineWith
import ui.helpers.loadingShimmer
import ui.helpers.withContentDescription
import nl.dralara.domain.A11yText
import nl.dralara.domain.StopTime
import ui.components.custom.TimeTableTimes

/**
 * Start offset of the leg line column in rows without a time column; it equals ColumnWidth, so
 * those lines line up with the ones drawn right after the time column of stop rows.
 */
private val LegLineOffset = 70.dp

private val SmallIconSize = 18.dp

private val IconSize = 30.dp

/**
 * Default width of the leg line column, and also the size JourneyDetailLegLineContainer passes to
 * its icon slot, so stop circles are 12 dp unless a caller widens the column.
 */
private val ItemSpacing = 12.dp

/**
 * Gap between the leg line column and the row's content; it has the same value as LegLineGap, used
 * by stop rows.
 */
private val LegLineEndPadding = 10.dp

// Preview samples written against another generation of JourneyItem (RentalLeg, VehicleLeg, Summary,
// IntermediateStop, Section, AlertAction, Transfer(isCancelled), style.TextLevel), which this one lacks:
// kept as they were, outside the build.
/*
// Sample journey items
private val PreviewRental = JourneyItem.RentalLeg("6 min", "4 min", RentalModality.Bicycle, "1234", false, null, null)

private val PreviewStop = JourneyItem.Stop(StopTime("9:52"), "", A11yText("Amsterdam Centraal"), "Perron C1")

private val PreviewTransfer = JourneyItem.Transfer("", "transfer", TextLevel.Sub, "id", isCancelled = false)

private val PreviewCancelledTransfer =
    JourneyItem.Transfer("TransitioningCancelled", "4 min overstaptijd", TextLevel.Sub, null, isCancelled = true)

private val PreviewOperator = JourneyItem.Operator("NS", "Sprinter", null, null)

private val PreviewVehicleLeg = JourneyItem.VehicleLeg(
    "",
    PreviewOperator,
    null,
    "Train",
    emptyList(),
    ApiOccupancy.Medium,
    null,
    null,
    null,
    null,
    null,
    legStatus = ApiLegStatus.Retained,
)

private val PreviewSummary = JourneyItem.Summary("A", "B", "C", "00:00", "Amsterdam", "X")

private val PreviewIntermediateStop = JourneyItem.IntermediateStop(StopTime("9:52"), "Bushalte Odijkerweg, Driebergen")

private val PreviewAlert = JourneyItem.InfoAlert("Simple alert message", null, null, ApiMessageType.Warning)

private val PreviewAlerts = listOf(
    PreviewAlert.copy("Simple alert message 1"),
    PreviewAlert.copy("Simple alert message 2"),
)

private val PreviewClickableAlert =
    PreviewAlert.copy("Simple clickable info message", "id", type = ApiMessageType.Info)

private val PreviewLocationAlert = PreviewClickableAlert.copy(
    "Reserveren via Voorbeeld Taxi: Telefoon 0800 1234567",
    "id",
    JourneyItem.AlertAction("", LatLng(0.0, 0.0), "Taxi"),
)

private val PreviewAdvertisement = JourneyItem.LegAdvertisement("", previewAdvertisementParameters())

private val PreviewSection = JourneyItem.Section("")

private val PreviewRentalArguments = RentalFacilitiesArguments(
    MapCurrentLocation(LatLng(0.0, 0.0)),
    RentalFacilitiesGoal.PlanLastMile,
    modality = RentalModality.Bicycle,
)
*/

@Composable
private fun LegAdvertisement(
    advertisement: JourneyItem.LegAdvertisement,
    leg: LegLine,
    content: @Composable (JourneyItem.LegAdvertisement) -> Unit,
) {
    // IntrinsicSize.Max makes the row as tall as its tallest child, the ad content, so the
    // fillMaxHeight line stretches over the whole advertisement.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A leg line column starting 70 dp in, keeping the leg's line running alongside the ad, in
        // the leg's own colour with no cancellation recolouring.
        JourneyDetailLegLineContainer(
            {
                LegLine(Modifier.fillMaxHeight(), leg, leg.color)
            },
            Modifier.padding(start = LegLineOffset, end = LegLineEndPadding),
        )
        // weight(1f) gives the ad content all the width the line column leaves free.
        Box(modifier = Modifier.weight(1f)) {
            content(advertisement)
        }
    }
}

@Composable
private fun ServiceDestinationView(
    text: String,
    contentDescription: String,
    showIndicator: Boolean,
    indicatorActive: Boolean,
) {
    // Both the destination text and the status indicator take the secondary text colour through
    // LocalContentColor.
    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textSecondary) {
        Row(
            modifier = Modifier.accessibility(contentDescription, true),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTText(text = text, style = AppTheme.typography.regularSmall, maxLines = 2)
            if (showIndicator) {
                // Shown only when the caller has vehicle position data; indicatorActive then
                // switches it between its two states.
                StatusIndicator(indicatorActive, Modifier.padding(start = spacingSmall))
            }
        }
    }
}

// Warning row that toggles the leg's info alerts; the expanded state survives recreation.
@Composable
private fun JourneyDetailAlertToggle(
    list: List<JourneyItem.InfoAlert>,
    leg: LegLine,
    status: ApiJourneyStatus,
    onToggle: (Boolean) -> Unit,
    onAlertToggle: (String) -> Unit,
    initiallyExpanded: Boolean = false,
) {
    // rememberSaveable keeps expanded across configuration changes and process recreation, so
    // initiallyExpanded is read only the first time this toggle enters composition; a later change
    // to the argument has no effect.
    Column {
        var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }

        // The header row is always clickable and always shows the warning icon, so it gets the
        // warning colour and minimum touch size whatever the alerts in list are.
        JourneyDetailInfoAlertLegRow(
            leg,
            status,
            ApiMessageType.Warning,
            true,
            onClick = {
                val newValue = !expanded
                expanded = newValue
                onToggle(newValue)
            },
        ) {
            // animateContentSize smooths the height change when the second line below appears or
            // disappears.
            Column(
                modifier = Modifier.weight(1f).animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.defaultSpacing),
            ) {
                NTText(
                    text = stringResource(if (expanded) 2132017970 else 2132017972),
                    style = AppTheme.typography.regularMedium,
                )
                // The extra line of text is shown only while collapsed.
                if (!expanded) {
                    NTText(
                        modifier = Modifier.weight(1f, fill = false),
                        text = stringResource(2132017971),
                        style = AppTheme.typography.regularSmall,
                    )
                }
            }
            AnimatableChevronUpDown(expanded, Modifier.padding(start = DimenTokens.defaultSpacing))
        }

        // Each alert in list is rendered in order with showIcon = false, so only the header row
        // carries a marker on the leg line; tapping an alert with a disturbanceId passes that id
        // to onAlertToggle.
        AnimatedVisibility(visible = expanded) {
            Column {
                list.forEach {
                    JourneyDetailInfoAlert(it, status, leg, false, onAlertToggle)
                }
            }
        }
    }
}

/**
 * A single alert row, plus an optional second row with a link to more flexible-transport details.
 */
@Composable
private fun JourneyDetailInfoAlert(
    item: JourneyItem.InfoAlert,
    journeyStatus: ApiJourneyStatus,
    legLine: LegLine,
    showIcon: Boolean = true,
    onDisturbanceClick: (String) -> Unit,
    onFlexOvClick: ((JourneyItem.FlexOvDetails) -> Unit)? = null,
) {
    // Copied into locals so the null checks below smart-cast for the click lambda, the chevron and
    // the flex link.
    val disturbanceId = item.disturbanceId
    val flexOvDetails = item.flexOvDetails

    Column(
        modifier = Modifier,
    ) {
        // onClick is non-null only when the alert has a disturbanceId; the row then becomes
        // clickable and reaches minimum touch size, otherwise it is plain.
        JourneyDetailInfoAlertLegRow(
            legLine = legLine,
            journeyStatus = journeyStatus,
            messageType = item.messageType,
            showIcon = showIcon,
            onClick =
                disturbanceId?.let { id ->
                    {
                        onDisturbanceClick(id)
                    }
                },
        ) {
            // In previews the plain text is shown; otherwise links in the text are styled
            val annotatedMessage: CharSequence =
                if (LocalInspectionMode.current) {
                    item.label
                } else {
                    // Parses the label as HTML. Links take the current LocalContentColor, which
                    // inside the row is the alert's surface colour, and are underlined.
                    AnnotatedString.fromHtml(
                        item.label,
                        linkStyles =
                            TextLinkStyles(
                                style =
                                    SpanStyle(
                                        color = LocalContentColor.current,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                            ),
                    )
                }

            // weight(1f, false) lets the text wrap within the remaining width without pushing the
            // chevron out of the row.
            NTText(
                text = annotatedMessage,
                modifier =
                    Modifier
                        .weight(1f, false)
                        .padding(vertical = 10.dp),
                style = AppTheme.typography.regularMedium,
            )

            // The chevron appears exactly when the row is clickable, both depending on
            // disturbanceId.
            if (disturbanceId != null) {
                NTIconOfType(
                    IconType.ChevronRightSmall,
                    modifier = Modifier.padding(start = DimenTokens.dimension02),
                )
            }
        }

        // The link row needs both a callback and details; if either is null, nothing extra is
        // drawn.
        if (onFlexOvClick != null && flexOvDetails != null) {
            // Continues the leg line below the alert with no icon and no row click; only the link
            // itself is clickable, and it passes the details it captured.
            JourneyDetailInfoAlertLegRow(
                legLine = legLine,
                journeyStatus = journeyStatus,
                messageType = ApiMessageType.Info,
                showIcon = false,
                modifier = Modifier,
                onClick = null,
            ) {
                buttonLink(
                    text = stringResource(2132018573),
                    variant = LinkButtonVariant.SimpleSmall,
                    onClick = {
                        onFlexOvClick(flexOvDetails)
                    },
                )
            }
        }
    }
}

/**
 * Lays out one alert row: a leg line column (with an optional alert marker) followed by content,
 * which is drawn in the alert's colour.
 */
@Composable
private fun JourneyDetailInfoAlertLegRow(
    legLine: LegLine,
    journeyStatus: ApiJourneyStatus,
    messageType: ApiMessageType,
    showIcon: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The touch-size minimum and click handling are added only when onClick is non-null, so rows
    // without an action keep their natural height.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .then(
                    when (onClick) {
                        null -> Modifier
                        else ->
                            Modifier
                                .minimumInteractiveComponentSize()
                                .clickable(
                                    onClick = onClick,
                                )
                    },
                ),
        verticalAlignment = Alignment.Top,
    ) {
        // The column is as wide as the icon, so the paddings below shrink by half the extra width
        // on each side. With an icon size of 24 dp: legLineWidth is 12, columnPadding is 6, and
        // the column takes 64 + 24 + 4 = 92 dp. That equals the 70 + 12 + 10 dp taken by the line
        // column in LegAdvertisement, so content starts at the same x.
        val iconSize = DimenTokens.iconSize
        val legLineWidth = iconSize - ItemSpacing
        val columnPadding = (legLineWidth / 2)
        // Info messages use the subtle info surface colour; any other message type uses the subtle
        // negative colour.
        val color =
            if (messageType == ApiMessageType.Info) {
                AppTheme.colors.surfaceSubtleInfo
            } else {
                AppTheme.colors.surfaceSubtleNegative
            }

        // fillMaxSize makes the line canvas as wide and tall as the icon-wide column; the line
        // colour follows the leg and the journey status, not the message type.
        JourneyDetailLegLineContainer(
            {
                LegLine(
                    Modifier.fillMaxSize(),
                    legLine,
                    getLineColor(legLine, journeyStatus.isCancelledOrDelayed()),
                )
            },
            Modifier
                .padding(start = LegLineOffset - columnPadding)
                .padding(end = LegLineEndPadding - columnPadding),
            iconSize,
        ) { markerSize ->
            if (showIcon) {
                // The filled icon is tinted with the screen background colour and covers the line
                // behind it. The transparent variant is then drawn on top in the alert colour;
                // both use the column width as their size.
                NTIconOfType(
                    if (messageType == ApiMessageType.Info) {
                        IconType.InfoAlertBlue
                    } else {
                        IconType.Warning
                    },
                    Modifier.size(markerSize),
                    contentDescription = null,
                    color = LocalScreenBackgroundColor.current,
                )
                NTIconOfType(
                    if (messageType == ApiMessageType.Info) {
                        IconType.InfoAlertTransparent
                    } else {
                        IconType.WarningTransparent
                    },
                    Modifier.size(markerSize),
                    contentDescription = null,
                    color = color,
                )
            }
        }

        // Provides the alert colour to the caller's content, which the link styles in
        // JourneyDetailInfoAlert read.
        CompositionLocalProvider(LocalContentColor provides color) {
            content()
        }
    }
}

// Preview samples of the same other generation (Stop(title, subtitle), Transfer(counter, ...),
// InfoAlert(resource, text, ...)): kept as they were, outside the build.
/*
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
*/

@Composable
fun JourneyDetailIntermediateWithMessages(
  intermediate: JourneyItem.Intermediate,
  status: ApiJourneyStatus,
  onExpanded: () -> Unit,
  onClickVehiclePosition: (String) -> Unit,
  onClickInfoAlert: (String) -> Unit,
  onExpandAlert: (Boolean) -> Unit,
  onClickFlexOvMoreInfo: (JourneyItem.FlexOvDetails) -> Unit,
  adView: @Composable (JourneyItem.LegAdvertisement) -> Unit,
  expanded: Boolean = false
) {
  // The slot lambda runs after the leg row and its intermediate stops, below them. It receives the
  // leg's line, possibly the cancelled variant, so alert and ad rows continue the same line.
  renderIntermediate(
    intermediate,
    status,
    onExpanded,
    onClickVehiclePosition,
    { legLine ->
      intermediate.alertMessages?.let { messages ->
        if (messages.isNotEmpty()) {
          // A single alert is shown inline with its icon. Two or more are folded behind
          // JourneyDetailAlertToggle. A null or empty list shows nothing.
          if (messages.size == 1) {
            JourneyDetailInfoAlert(
              messages.first(),
              status,
              legLine,
              onDisturbanceClick = onClickInfoAlert
            )
          } else {
            JourneyDetailAlertToggle(
              messages,
              legLine,
              status,
              onExpandAlert,
              onClickInfoAlert
            )
          }
        }
      }
      // The info message is the only alert that is given the flexible-transport callback, so only
      // it can show the more-info link.
      intermediate.infoMessage?.let { infoItem ->
        JourneyDetailInfoAlert(
          infoItem,
          status,
          legLine,
          onDisturbanceClick = onClickInfoAlert,
          onFlexOvClick = onClickFlexOvMoreInfo
        )
      }
      // The ad row comes last, below all alerts, and is drawn by the caller's adView.
      intermediate.advertisement?.let { advertisementItem ->
        LegAdvertisement(
          advertisement = advertisementItem,
          leg = legLine,
          content = adView
        )
      }
    },
    expanded
  )
}

/**
 * The error text colour, used both for text and for leg lines when a journey is cancelled or
 * delayed.
 */
@Composable
fun getCancelledContentColor(): Color = AppTheme.colors.textError

@Composable
private fun JourneyDetailLegLine(modifier: Modifier, legLine: LegLine, lineColor: Color = legLine.color) {
  // 12.dp matches the default ItemSpacing, so the line fills the container's inset column.
  LegLine(modifier.width(12.dp), legLine, lineColor)
}

/**
 * A column of width lineInset and full row height, holding the leg line content and, drawn above
 * it, an icon that receives lineInset as its size.
 */
@Composable
private fun JourneyDetailLegLineContainer(
  content: @Composable BoxScope.() -> Unit,
  modifier: Modifier = Modifier,
  lineInset: Dp = ItemSpacing,
  alignment: Alignment = Alignment.TopStart,
  icon: @Composable BoxScope.(Dp) -> Unit = {}
) {
  // The Box draws later children over earlier ones, so icon is drawn on top of content.
  Box(modifier = modifier.width(lineInset).fillMaxHeight(), contentAlignment = alignment) {
    content()
    icon(lineInset)
  }
}

/**
 * Draws the leg's vertical line onto a canvas the caller sizes; a leg whose visible flag is false
 * draws nothing, though its canvas still takes up space.
 */
@Composable
private fun LegLine(
    modifier: Modifier = Modifier,
    legLine: LegLine,
    color: Color,
) {
    Canvas(modifier = modifier) {
        if (legLine.visible) {
            when (legLine.lineType) {
                // Primary lines, cancelled or not, are 6 dp thick, and secondary lines are 2 dp; a
                // cancelled type changes only the colour passed in.
                LineType.Primary,
                LineType.PrimaryCancelled ->
                    verticalLine(color, 6.dp)

                LineType.Secondary,
                LineType.SecondaryCancelled ->
                    verticalLine(color, 2.dp, true)
            }
        }
    }
}

/**
 * A row under a transfer naming a rental location. It is clickable only when rental arguments
 * exist, and then shows as a link.
 */
@Composable
private fun JourneyDetailRentalLocation(
    item: JourneyItem.RentalLocation,
    onRentalLocationClicked: (RentalFacilitiesArguments) -> Unit,
) {
    val arguments = item.rentalFacilitiesArgs
    // The same click is attached to the whole row and to the link below, so a tap anywhere on the
    // row with arguments opens the facilities.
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
            // An empty container that reserves 70 + 12 + 12 dp of space, so the label lines up
            // with other row content without drawing a line.
            JourneyDetailLegLineContainer(
                content = {},
                modifier = Modifier.padding(start = LegLineOffset, end = ItemSpacing),
            )
            val label = item.label
            when {
                // Loading wins over the link: while isLoading, the label is plain text next to a
                // spinner even if arguments exist.
                item.isLoading -> {
                    LoadingIndicator()
                    NTText(
                        modifier = Modifier.padding(start = 10.dp),
                        text = label,
                        style = AppTheme.typography.regularSmall,
                    )
                }

                arguments != null ->
                    buttonLink(
                        text = label,
                        variant = LinkButtonVariant.SimpleSmall,
                        onClick = { onRentalLocationClicked(arguments) },
                    )

                else ->
                    NTText(
                        text = label,
                        style = AppTheme.typography.regularSmall,
                    )
            }
        }
    }
}

/**
 * Draws a stop's leg line column: the incoming line down to the stop centre, the outgoing line
 * below it, and a circle marking the stop.
 */
@Composable
private fun JourneyDetailLegLineWithStopIcon(
    defaultStop: StopKind,
    legLine: LegLine,
    nextLeg: LegLine,
    legSpacing: Dp,
    iconSize: Dp,
    isCancelled: Boolean,
) {
    // Vertical position of the stop icon's centre within the leg line column
    val iconCenterOffset = 0.5f * iconSize + legSpacing
    // Alignment.TopCenter places the circle horizontally centred in the column, and the y offset
    // below moves it to the stop centre.
    JourneyDetailLegLineContainer(
        content = {
            Column {
                // For a 16 dp iconSize and 18 dp legSpacing the centre is 8 + 18 = 26 dp from the
                // top, so the incoming line is 26 dp tall, or 20 dp at the last stop.
                LegLine(
                    modifier =
                        Modifier.height(
                            if (defaultStop == StopKind.LastStop) iconCenterOffset - 6.dp else iconCenterOffset,
                        ),
                    legLine = legLine,
                    color = getLineColor(legLine, isCancelled),
                )
                // weight(1f) lets the outgoing line take the rest of the row height, however tall
                // the stop text wraps.
                LegLine(
                    modifier = Modifier.weight(1f),
                    legLine = nextLeg,
                    color = getLineColor(nextLeg, isCancelled),
                )
            }
        },
        alignment = Alignment.TopCenter,
        icon = { stopIconSize ->
            val iconModifier = Modifier.offset(y = iconCenterOffset - stopIconSize / 2)
            val isLastStop = defaultStop == StopKind.LastStop
            val color =
                when {
                    // A missing incoming line decides the colour first, then a missing outgoing
                    // one, so both checks win over the cancelled and intermediate cases below.
                    legLine == LegLine.hiddenLine -> nextLeg.color
                    nextLeg == LegLine.hiddenLine -> legLine.color
                    // After the hidden-line cases, a cancelled or delayed journey gives the circle
                    // the error colour. Intermediate stops take the incoming leg's colour, and
                    // other stops the theme's primary colour.
                    isCancelled -> getCancelledContentColor()
                    defaultStop == StopKind.Intermediate -> legLine.color
                    else -> AppTheme.colors.primary
                }
            NTStopCircle(
                isLastStop = isLastStop,
                modifier = iconModifier,
                size = stopIconSize,
                color = color,
                backgroundColor = AppTheme.colors.surface,
            )
        },
    )
}

/**
 * An outlined card for a first-mile rental vehicle: tapping the card reports the modality and
 * facility id. When the item has rental arguments, an extra button asks through a dialog before
 * opening the facilities.
 */
@Composable
private fun JourneyDetailRentalVehicleCard(
    modifier: Modifier,
    item: JourneyItem.FirstMileRental,
    onRentalCardClick: (RentalModality, String) -> Unit,
    onRentalFacilitiesClick: (RentalFacilitiesArguments) -> Unit
) {
    // Keyed on the callback and the item, so the click lambda is rebuilt when either changes and
    // never uses a stale modality or facility id.
    val onClick = remember(onRentalCardClick, item) {
        { onRentalCardClick(item.rentalModality, item.facilityId) }
    }

    NTOutlinedCard(modifier.clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.padding(DimenTokens.cardPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(DimenTokens.spacingMedium)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(DimenTokens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While availability is loading, shimmer placeholders replace the icon and
                    // text; the chevron is shown in both cases.
                    if (item.isAvailabilityInfoLoading) {
                        JourneyDetailRentalVehicleCardContentLoading()
                    } else {
                        JourneyDetailRentalVehicleCardContent(item)
                    }
                    NTIconOfType(IconType.ChevronRight, color = AppTheme.colors.textPrimary)
                }
                // showDialog is a plain remember inside let, so it exists only while arguments are
                // non-null and is not kept across configuration changes.
                item.rentalFacilitiesArgs?.let { arguments ->
                    var showDialog by remember { mutableStateOf(false) }
                    NTButton(
                        text = stringResource(R.string.rental_info_button),
                        onClick = { showDialog = true },
                        style = ButtonStyle.PrimaryFullWidth
                    )
                    if (showDialog) {
                        val title = stringResource(R.string.rental_info_dialog_title)
                        val message = stringResource(R.string.rental_info_dialog_message)
                        val openText = stringResource(R.string.rental_info_dialog_open)
                        val skipText = stringResource(R.string.rental_info_dialog_skip)
                        // The first lambda only clears showDialog; the second passes the captured
                        // arguments to onRentalFacilitiesClick.
                        showAlertDialogWithButtons(
                            title,
                            message,
                            { showDialog = false },
                            openText,
                            { onRentalFacilitiesClick(arguments) },
                            skipText
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fills the card with the facility icon and its name and availability, or with neutral colours and
 * a generic available text when no availability info exists.
 */
@Composable
private fun RowScope.JourneyDetailRentalVehicleCardContent(item: JourneyItem.FirstMileRental) {
    val facilityInfo = item.availabilityInfo
    // Without info, the icon uses the card background and primary text colour. With info, it uses
    // the provider's colours, falling back to the screen background and the current content colour
    // when they are null.
    val iconTint = if (facilityInfo == null) {
        AppTheme.colors.cardBackground
    } else {
        facilityInfo.providerColor?.toComposeColor() ?: LocalScreenBackgroundColor.current
    }
    RentalFacilityIcon(
        backgroundColor = iconTint,
        iconRes = item.rentalModality.iconRes,
        iconColor = if (facilityInfo == null) {
            AppTheme.colors.textPrimary
        } else {
            facilityInfo.iconColor?.toComposeColor() ?: LocalContentColor.current
        }
    )

    Column(modifier = Modifier.weight(1f)) {
        if (facilityInfo != null) {
            // A null facility name shows as empty text rather than hiding the line.
            NTText(
                text = facilityInfo.name.orEmpty(),
                style = AppTheme.typography.regularLarge,
                maxLines = 2
            )

            // Checks run in order, so an unavailable facility always gets the unavailable text
            // whatever its type. For an available RentalStation with amount 5, the third branch
            // formats the count string with 5.
            val availabilityText = when {
                !facilityInfo.available -> stringResource(R.string.rentalvehiclecard_text_not_available)
                facilityInfo.type == ApiRentalFacilityType.FreeFloating -> stringResource(R.string.rentalvehiclecard_text_free_floating)
                facilityInfo.type in listOf(ApiRentalFacilityType.VirtualStation, ApiRentalFacilityType.RentalStation) -> stringResource(R.string.rentalvehiclecard_text_with_count, facilityInfo.amount)
                else -> stringResource(R.string.rentalvehiclecard_text_available)
            }

            PlannerStartEndItemSubtitle(availabilityText, facilityInfo.amount)
        } else {
            NTText(
                textRes = R.string.rentalvehiclecard_text_available,
                style = AppTheme.typography.regularMedium
            )
        }
    }
}

/**
 * A line whose type is already a cancelled one keeps its own colour; any other line switches to
 * the error colour when isCancelled is true.
 */
@Composable
private fun getLineColor(leg: LegLine, isCancelled: Boolean): Color {
    return when (leg.lineType) {
        in listOf(LineType.PrimaryCancelled, LineType.SecondaryCancelled) -> leg.color
        else -> if (isCancelled) getCancelledContentColor() else leg.color
    }
}

// A transfer between two legs, optionally showing the rental vehicle and its location.
@Composable
fun JourneyDetailTransfer(
    modifier: Modifier,
    transfer: Transfer,
    status: ApiJourneyStatus,
    onClick: (String) -> Unit,
    onRentalLocationClick: (RentalFacilitiesArguments) -> Unit,
    onRentNowClicked: (RentalFacilitiesArguments) -> Unit,
    onRentalLocationInformationClick: (RentalModality, String) -> Unit,
) {
    // The leg id is both the target of the row click and of the "more" link below, each time only
    // when it is non-null.
    Column(modifier = modifier) {
        val link = transfer.legId
        // A missed transfer draws the thin cancelled line and highlights the icon in the accent
        // colour. With a rental card, the whole row is not clickable and gets the card style; the
        // inner label row takes the click instead.
        JourneyDetailVehicleLegRow(
            parseIconType(transfer.icon),
            if (transfer.missedTransfer) LegLine.secondaryCancelledLine else LegLine.secondaryLine,
            status,
            false,
            transfer.missedTransfer,
            if (transfer.firstMileRental == null) link else null,
            Modifier.then(if (transfer.firstMileRental != null) Modifier.legCard(null) else Modifier),
            onClick,
        ) {
            Column(modifier = Modifier.padding(start = LegLineEndPadding)) {
                val rental = transfer.firstMileRental
                if (rental != null) {
                    // A rental may add a header above the card and a footer below the label row,
                    // each only when its description is non-null.
                    val header = rental.collectionPointDescription
                    if (header != null) {
                        NTText(
                            modifier = Modifier.padding(top = DimenTokens.spacingMedium),
                            text = header,
                            style = AppTheme.typography.regularMedium,
                            color = AppTheme.colors.textSubtle,
                        )
                    }
                    JourneyDetailRentalVehicleCard(
                        Modifier.padding(top = DimenTokens.spacingLarge),
                        rental,
                        onRentalLocationInformationClick,
                        onRentNowClicked,
                    )
                    NTDivider(modifier = Modifier.padding(top = DimenTokens.spacingSmall))
                }
                // A missed transfer adds a line of error text above the label.
                if (transfer.missedTransfer) {
                    NTText(
                        text = stringResource(2132018366),
                        style = AppTheme.typography.regularMedium,
                        color = AppTheme.colors.textError,
                    )
                }
                // With a rental, only this label row is clickable and meets the minimum touch
                // size. It calls onClick only when there is a leg id; without one the tap does
                // nothing.
                Row(
                    modifier = Modifier.fillMaxWidth().then(
                        if (transfer.firstMileRental != null) {
                            Modifier.minimumInteractiveComponentSize().clickable {
                                if (link != null) {
                                    onClick(link)
                                }
                            }
                        } else {
                            Modifier
                        }
                    ),
                    horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension02),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val description = transfer.label
                    if (description != null) {
                        NTText(
                            modifier = Modifier.weight(1f, fill = false),
                            text = description,
                            style = AppTheme.typography.regularMedium,
                            color = if (status.isCancelledOrDelayed()) {
                                getCancelledContentColor()
                            } else {
                                transfer.textColor.getColor()
                            },
                        )
                        // A dot separator and an accent-coloured link with a chevron follow the
                        // label only when there is a leg id; without a label neither is shown.
                        if (link != null) {
                            NTDot(size = 2.dp, color = AppTheme.colors.textSubtle)
                            Row(
                                modifier = Modifier.clickable { onClick(link) },
                                horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension02),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                NTText(
                                    text = stringResource(2132018960),
                                    style = AppTheme.typography.regularMedium,
                                    color = AppTheme.colors.accent,
                                )
                                NTIconOfType(IconType.ChevronRightSmall, color = AppTheme.colors.accent)
                            }
                        }
                    }
                }
                val footer = transfer.firstMileRental?.returnPointDescription
                if (footer != null) {
                    NTDivider()
                    NTText(
                        modifier = Modifier.padding(top = DimenTokens.spacingSmall, bottom = DimenTokens.spacingMedium),
                        text = footer,
                        style = AppTheme.typography.regularMedium,
                        color = AppTheme.colors.textSubtle,
                    )
                }
            }
        }
        // The rental location row sits below the transfer row, outside its leg line layout.
        transfer.rentalLocation?.let { rentalLocation ->
            JourneyDetailRentalLocation(rentalLocation, onRentalLocationClick)
        }
    }
}

/**
 * Width of the time column in stop rows and of the icon column in vehicle rows; LegLineOffset
 * matches it for rows without either column.
 */
private val ColumnWidth = 70.dp
/**
 * Top and bottom padding of full stop rows, which also places their text and circle 18 dp below
 * the row top.
 */
private val AlertIconSize = 18.dp
/**
 * Gap on each side between the time column, the leg line column and the stop text.
 */
private val LegLineGap = 10.dp
// A preview sample of the same other generation (RentalLocation(rentalPlace, title)): kept as it was,
// outside the build.
/*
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
*/
@Composable
private fun RowScope.JourneyDetailRentalVehicleCardContentLoading() {
    // Shimmer placeholders shaped like the loaded card: a round icon and two text bars of
    // decreasing width.
    NTIconOfType(
        IconType.PublicBicycle,
        modifier = Modifier.size(app.rental.facilities.iconSize).loadingShimmer(shape = CircleShape),
    )
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        LoadingShimmerBox(
            modifier = Modifier.size(120.dp, 16.dp),
            shape = MaterialTheme.shapes.medium,
        )
        LoadingShimmerBox(
            modifier = Modifier.size(80.dp, 12.dp),
            shape = MaterialTheme.shapes.small,
        )
    }
}

/**
 * Adds only end padding of dimension16; start and the other sides are unchanged.
 */
@Composable
fun Modifier.paddingHorizontalForLeg(): Modifier = padding(end = DimenTokens.dimension16)

/**
 * A full stop on the journey: 18 dp padding above and below, a last-stop or default marker, and a
 * row that is clickable only when the stop has a click location id.
 */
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
    // The stop text is highlighted neither by time nor by style here; only kind differs between
    // the last and other stops.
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
        detailColor = stop.detailColor.getColor(),
        status = status,
        onClick = stop.clickLocationId?.let { id -> { onClick(id) } },
    )
}

/**
 * Shared layout for full and intermediate stops: the time column, the leg line column with its
 * circle, the stop text and an optional detail on the right.
 */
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
    // IntrinsicSize.Max lets the leg line column stretch to the tallest child, so the lines reach
    // the row's edges.
    Row(
        modifier =
            modifier
                .height(IntrinsicSize.Max)
                .then(onClick?.let { Modifier.clickable { it() } } ?: Modifier),
    ) {
        val plannedTime = time.planned.toString()
        val delay = time.delay?.textString
        // The delay's content description is joined with a comma; planned "9:52" with description
        // X gives "9:52, X", and with no delay it stays "9:52".
        val delayContentDescription = time.delay?.contentDescription?.let { ", $it" } ?: ""
        // Height of one line of the stop text, used to place the stop marker on the leg line
        val lineHeight = textStyle.fontSize.value.dp
        val timeStyle =
            if (highlightTime) {
                AppTheme.typography.boldSmall
            } else {
                AppTheme.typography.regularSmall
            }
        // Planned time and delay are right-aligned so they end next to the leg line.
        // alignFirstLineWith matches their first baseline to the stop text even when the two
        // styles differ in size.
        TimeTableTimes(
            from = plannedTime,
            to = delay,
            modifier =
                Modifier
                    .width(ColumnWidth)
                    .padding(top = topPadding, end = LegLineGap)
                    .alignFirstLineWith(timeStyle, textStyle)
                    .withContentDescription(plannedTime + delayContentDescription, true),
            textStyle = timeStyle,
            color = LocalContentColor.current,
            horizontalAlignment = Alignment.End,
        )
        // topPadding and lineHeight set the circle's centre: topPadding plus half of lineHeight
        // from the row top, level with the first line of stop text.
        JourneyDetailLegLineWithStopIcon(
            kind,
            topLegLine,
            bottomLegLine,
            topPadding,
            lineHeight,
            status.isCancelledOrDelayed(),
        )
        // Only this column takes weight, so long stop names wrap while the detail keeps its
        // natural width.
        NTText(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(start = LegLineGap, end = DimenTokens.defaultSpacing)
                    .padding(top = topPadding)
                    .padding(bottom = bottomPadding)
                    .accessibility(text.contentDescription),
            text = text.textString,
            style = textStyle,
        )
        // The detail needs both a text and a colour; if either is null it is left out.
        if (detail != null && detailColor != null) {
            val detailStyle = AppTheme.typography.regularSmall
            NTText(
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

/**
 * Inset of the vehicle icon inside the fixed icon column.
 */
private val IconColumnStartPadding = 30.dp

/**
 * A leg row with a fixed icon column, the leg line and caller content. The row is clickable only
 * when accessibilityText is non-null, and then passes that string to onNotify.
 */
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
    // The minimum interactive size is applied whether or not the row is clickable.
    val rowModifier =
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .minimumInteractiveComponentSize()
            .then(
                if (accessibilityText == null) {
                    Modifier
                } else {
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
            // The icon is nudged 3.5 dp up from the vertical centre. It takes the accent colour
            // when either start flag is set, otherwise the current content colour.
            if (icon != null) {
                NTIconOfType(
                    icon,
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(y = (-3.5).dp),
                    color =
                        if (isDetailStart || isFocusStart) {
                            AppTheme.colors.accent
                        } else {
                            LocalContentColor.current
                        }
                )
            }
        }
        // The line takes the full row height; getLineColor switches it to the error colour when
        // the journey status reports cancelled or delayed.
        LegLine(
            Modifier.fillMaxHeight(),
            line,
            getLineColor(line, status.isCancelledOrDelayed())
        )
        content()
    }
}

/**
 * A vehicle leg: its row on the leg line (transport icon, line and direction, operator, the live
 * position link when the leg has one, the toggle of its intermediate stops), the intermediate stops
 * when [expanded], then [content] with the leg's line for the rows below it.
 */
@Composable
private fun renderIntermediate(
    intermediate: JourneyItem.Intermediate,
    status: ApiJourneyStatus,
    onExpanded: () -> Unit,
    onClickVehiclePosition: (String) -> Unit,
    content: @Composable (LegLine) -> Unit,
    expanded: Boolean,
) {
    // A cancelled leg uses the cancelled primary line for its row, its intermediate stops and the
    // rows passed to content.
    val legLine =
        if (intermediate.status == ApiLegStatus.LegCancelled) LegLine.primaryCancelledLine else LegLine.primaryLine
    val operator = intermediate.operator
    Column {
        JourneyDetailVehicleLegRow(parseIconType(intermediate.icon), legLine, status, false, false) {
            Column(
                modifier = Modifier.weight(1f).padding(start = LegLineGap, top = ItemSpacing, bottom = ItemSpacing),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.textSpacing),
            ) {
                // Non-null parts are joined with a space: mode "Bus" and line "12" give "Bus 12",
                // and a null line gives just "Bus".
                NTText(
                    text = listOfNotNull(operator.transportModeName, operator.serviceLine).joinToString(" "),
                    style = AppTheme.typography.boldMedium,
                )
                // The destination is also its own content description. The indicator appears only
                // when vehicle position data exists, and it is active while that position is still
                // loading.
                intermediate.serviceDestination?.let { destination ->
                    ServiceDestinationView(
                        destination,
                        destination,
                        intermediate.vehiclePositionData != null,
                        intermediate.vehiclePositionLoading,
                    )
                }
                NTText(text = operator.name, style = AppTheme.typography.regularSmall, color = AppTheme.colors.textSecondary)
                // The live position link shows only with position data and passes the leg id to
                // the callback.
                if (intermediate.vehiclePositionData != null) {
                    buttonLink(
                        text = stringResource(R.string.vehicle_position_live),
                        onClick = { onClickVehiclePosition(intermediate.legId) },
                        variant = LinkButtonVariant.SimpleSmall,
                        iconType = IconType.ChevronRightSmall,
                    )
                }
                // With no intermediate stops the toggle is not shown at all. Otherwise the plural
                // text gets the count both as quantity and as format argument.
                val stops = intermediate.intermediateStops.size
                if (stops > 0) {
                    // Expansion is held by the caller: tapping only calls onExpanded, and the
                    // chevron and stop list follow the expanded argument.
                    Row(
                        modifier = Modifier.minimumInteractiveComponentSize().clickable(onClick = onExpanded),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        NTText(
                            text = pluralStringResource(R.plurals.journey_detail_intermediate_stops, stops, stops),
                            style = AppTheme.typography.regularSmall,
                        )
                        AnimatableChevronUpDown(expanded, Modifier.padding(start = DimenTokens.defaultSpacing))
                    }
                }
            }
        }
        AnimatedVisibility(visible = expanded) {
            Column {
                // Intermediate stops use the small text style, 2-unit paddings and the
                // intermediate marker, with the leg's line both above and below each circle.
                intermediate.intermediateStops.forEach { stop ->
                    JourneyDetailStopBase(
                        topPadding = DimenTokens.dimension02,
                        bottomPadding = DimenTokens.dimension02,
                        highlightTime = false,
                        kind = StopKind.Intermediate,
                        topLegLine = legLine,
                        bottomLegLine = legLine,
                        time = stop.time,
                        text = A11yText(stop.label),
                        textStyle = AppTheme.typography.regularSmall,
                        modifier = Modifier.paddingHorizontalForLeg(),
                        status = status,
                    )
                }
            }
        }
        // Called after the stop list, so alerts and ads follow the expanded stops and continue the
        // same leg line.
        content(legLine)
    }
}
