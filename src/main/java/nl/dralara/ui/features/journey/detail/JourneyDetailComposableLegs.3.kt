package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import components.ButtonLink
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.LocalScreenBackgroundColor
import ui.components.nativecomposable.NTIconOfType
import components.RenderText
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiMessageType
import richtext.withLinks
import app.theme.DimenTokens
import app.theme.AppTheme

// This excerpt is one part of a larger file of journey detail leg composables. It holds the
// info alert and its leg row, together with shared sizes.
// getLegColor, DrawLegBackground and JourneyDetailLegLineContainer are declared in the other parts.
private val ColumnWidth = 70.dp

private val LegLineInset = 12.dp

private val LegLineGap = 10.dp

private val IconSize = 30.dp

private val AlertIconSize = 18.dp

@Composable
private fun JourneyDetailInfoAlert(
    item: JourneyItem.InfoAlert,
    journeyStatus: ApiJourneyStatus,
    legLine: LegLine,
    showIcon: Boolean = true,
    onDisturbanceClick: (String) -> Unit,
    onFlexOvClick: ((JourneyItem.FlexOvDetails) -> Unit)? = null,
) {
    val disturbanceId = item.disturbanceId
    val flexOvDetails = item.flexOvDetails

    Column(
        modifier = Modifier,
    ) {
        // The row is clickable, and shows a chevron, only when the alert has a disturbance id.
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
                    // Preview mode shows the plain label and skips link styling.
                    item.label
                } else {
                    AnnotatedString.withLinks(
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

            RenderText(
                text = annotatedMessage,
                modifier =
                    Modifier
                        .weight(1f, false)
                        .padding(vertical = 10.dp),
                style = AppTheme.typography.regularMedium,
            )

            if (disturbanceId != null) {
                NTIconOfType(
                    IconType.ChevronRightSmall,
                    modifier = Modifier.padding(start = DimenTokens.dimension02),
                )
            }
        }

        // The flex OV link row needs both the callback and the details. It has no icon and no row
        // click, because the button handles its own click.
        if (onFlexOvClick != null && flexOvDetails != null) {
            JourneyDetailInfoAlertLegRow(
                legLine = legLine,
                journeyStatus = journeyStatus,
                messageType = ApiMessageType.Info,
                showIcon = false,
                modifier = Modifier,
                onClick = null,
            ) {
                ButtonLink(
                    label = stringResource(2132018573),
                    variant = LinkButtonVariant.SimpleSmall,
                    onClick = {
                        onFlexOvClick(flexOvDetails)
                    },
                )
            }
        }
    }
}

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
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .then(
                    when (onClick) {
                        // Only clickable rows get the minimum touch size and click handling; rows
                        // without a handler keep their natural height.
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
        val iconSize = DimenTokens.iconSize
        // If iconSize were 30dp, the line is 18dp wide, columnPadding is 9dp, and the container
        // gets 61dp start and 1dp end padding.
        val legLineWidth = iconSize - LegLineInset
        val columnPadding = (legLineWidth / 2)
        // Every message type other than Info uses the warning colours.
        val color =
            if (messageType == ApiMessageType.Info) {
                AppTheme.colors.surfaceSubtleInfo
            } else {
                AppTheme.colors.surfaceSubtleNegative
            }

        JourneyDetailLegLineContainer(
            {
                DrawLegBackground(
                    Modifier.fillMaxSize(),
                    legLine,
                    getLegColor(legLine, journeyStatus.isCancelledOrDelayed()),
                )
            },
            Modifier
                .padding(start = ColumnWidth - columnPadding)
                .padding(end = LegLineGap - columnPadding),
            iconSize,
        ) { markerSize ->
            if (showIcon) {
                // The base icon is drawn in the current background colour, and the transparent
                // variant after it in the alert colour.
                NTIconOfType(
                    if (messageType == ApiMessageType.Info) {
                        IconType.InfoAlertBlue
                    } else {
                        IconType.Warning
                    },
                    Modifier.size(markerSize),
                    null,
                    LocalScreenBackgroundColor.current,
                )
                NTIconOfType(
                    if (messageType == ApiMessageType.Info) {
                        IconType.InfoAlertTransparent
                    } else {
                        IconType.WarningTransparent
                    },
                    Modifier.size(markerSize),
                    null,
                    color,
                )
            }
        }

        // The alert colour becomes the content colour, so the text, the link underline style and
        // the chevron all pick it up.
        CompositionLocalProvider(LocalContentColor provides color) {
            content()
        }
    }
}
