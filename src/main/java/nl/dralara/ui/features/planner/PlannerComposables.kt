/*
 * Builds the Compose UI for a journey planner result list. PlannerContent hands a Result of list
 * items to NTContentState, which shows either an error list or a lazy list: caller-supplied header
 * content first, then one row per item, chosen by its subtype. Journey rows go through
 * PlannerListItemJourney, which picks a placeholder, a time-only row or the default content, then
 * adds an optional message and tag. DepartureArrivalTextRow and FormattedTimeText strike through
 * or replace times according to status, and colors flow down through LocalContentColor, so an
 * outer choice reaches inner text unless an inner composable overrides it. Separate composables
 * draw the optional WMO and on-demand transport toggles, and private sample journeys and list
 * items cover several statuses and item types.
 */
package nl.dralara.ui.features.planner

import app.theme.DimenTokens
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.planner.DepartureTimeSlot
import app.planner.OptionalToggleData
import app.theme.AppTheme
import app.theme.DimenTokens.contentSpacing
import app.theme.DimenTokens.itemSpacing
import nl.dralara.R
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiPlanResponse
import nl.dralara.services.api.model.WmoType
import widgets.ErrorContent
import planner.settings.alternateSettings
import planner.settings.basicSettings
import planner.settings.compactSettings
import planner.settings.createExampleJourney
import planner.settings.defaultSettings
import components.NTContentState
import ui.components.custom.tag
import ui.components.custom.TagData
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTSwitch
import ui.components.nativecomposable.NTText
import ui.helpers.LoadingPlaceholder
import ui.helpers.SurfaceSubtleColors
import ui.helpers.withContentDescription
import nl.dralara.services.api.model.ApiAdvertisementParameters

/**
 * Sample journeys built with createExampleJourney, varying planner settings, status, optional
 * message, tag and leg icons. exampleItems picks entries from this list by position, so reordering
 * it changes which journey appears where.
 */
private val exampleJourneys =
    listOf(
        createExampleJourney(
            plannerSettings = defaultSettings,
            status = ApiJourneyStatus.Normal,
        ),
        createExampleJourney(
            plannerSettings = defaultSettings,
            status = ApiJourneyStatus.MissedTransfer,
            tagData = TagData(
                colors = SurfaceSubtleColors.Negative,
                firstLine = "Overstap niet haalbaar",
            ),
        ),
        createExampleJourney(
            plannerSettings = defaultSettings,
            status = ApiJourneyStatus.CancelledLeg,
            tagData = TagData(
                colors = SurfaceSubtleColors.Negative,
                firstLine = "Reis niet mogelijk",
            ),
            legIcons = listOf(
                "PrivateBicycle",
                "Subway",
                "SubwayCancelled",
                "BusCancelled",
                "SlowTrainCancelled",
                "SlowTrain",
            ),
        ),
        createExampleJourney(
            plannerSettings = defaultSettings,
            status = ApiJourneyStatus.Normal,
            message = "Default message",
            tagData = TagData(
                colors = SurfaceSubtleColors.Info,
                firstLine = "contains transport on demand",
            ),
        ),
        createExampleJourney(
            plannerSettings = alternateSettings,
            status = ApiJourneyStatus.Alternative,
            message = "Informatief bericht",
        ),
        createExampleJourney(
            plannerSettings = basicSettings,
            status = ApiJourneyStatus.Alternative,
            message = "Informatief bericht met hele lange text over meerdere regels!",
            tagData = TagData(
                colors = SurfaceSubtleColors.Info,
                firstLine = "contains transport on demand",
            ),
        ),
        createExampleJourney(
            plannerSettings = compactSettings,
            status = ApiJourneyStatus.Alternative,
            message = "Informatief bericht met hele lange text over meerdere regels!",
            tagData = TagData(
                colors = SurfaceSubtleColors.Info,
                firstLine = "contains transport on demand",
            ),
        ),
        createExampleJourney(
            plannerSettings = defaultSettings,
            status = ApiJourneyStatus.Cancelled,
            message = "Treinen rijden niet. NS zet bussen in!",
        ),
    )

/**
 * Sample mixed list with an earlier-loader header, journeys, day section headers, an
 * advertisement, a message for a day without results and a later-loader header. Each LoadMore
 * action is built with no sections or earlier or later links in its previous response. It is then
 * wrapped by let into a MoreSectionHeaderItem with a label and chevron icon.
 */
private val exampleItems = listOf(
    PlannerAction.LoadMore(
        type = DepartureTimeSlot.EARLIER,
        url = "",
        previousResponse = ApiPlanResponse(
            sections = null,
            earlier = null,
            later = null,
        ),
        options = PlannerOptions(),
    ).let { PlannerListItem.MoreSectionHeaderItem("Earlier", R.drawable.chevron_up, it, 0) },
    exampleJourneys[0],
    exampleJourneys[1],
    exampleJourneys[2],
    PlannerListItem.SectionHeaderItem("Morgen"),
    exampleJourneys[4],
    exampleJourneys[6],
    PlannerListItem.AdvertisementItem(
        ApiAdvertisementParameters("", emptyList()),
    ),
    exampleJourneys[7],
    PlannerListItem.SectionHeaderItem("Zondag, 11 augustus 2019"),
    PlannerListItem.MessageItem("Er zijn geen reisadviezen beschikbaar op zondag."),
    PlannerListItem.SectionHeaderItem("Maandag, 12 augustus 2019"),
    exampleJourneys[3],
    PlannerAction.LoadMore(
        type = DepartureTimeSlot.LATER,
        url = "",
        previousResponse = ApiPlanResponse(
            sections = null,
            earlier = null,
            later = null,
        ),
        options = PlannerOptions(),
    ).let { PlannerListItem.MoreSectionHeaderItem("Later", R.drawable.chevron_down, it, 10) },
)

/**
 * Speaks a status line through the View's accessibility announcement. While any placeholder is
 * present it uses the loading text; otherwise it uses a plural count, so 3 journeys selects the
 * plural form for 3.
 */
@Composable
private fun announcePlannerResult(
    journeys: List<PlannerListItem.JourneyItem>,
    isLoading: Boolean,
)
{
    val view = LocalView.current

    // The text is recomputed on every recomposition, but it is only announced when the effect
    // below restarts.
    val announcement =
        if (isLoading) {
            stringResource(R.string.planner_results_loading)
        } else {
            pluralStringResource(R.plurals.planner_results_found, journeys.size, journeys.size)
        }

    // Read the result out to screen readers each time the journeys change
    LaunchedEffect(journeys) {
        // The effect is keyed on journeys alone, so if isLoading changes while the journey list
        // stays equal, nothing is announced again. The text spoken is the one captured when the
        // effect launched.
        view.announceForAccessibility(announcement)
    }
}

/**
 * Renders the planner result through NTContentState, which receives the refresh and retry
 * callbacks and chooses between errorContent and content. shouldShowSuccessContent is passed
 * straight through.
 */
@Composable
fun PlannerContent(
    listItemsResult: Result<List<PlannerListItem>>,
    listState: LazyListState,
    shouldShowSuccessContent: Boolean,
    headerContent: @Composable () -> Unit,
    createAdvertisement: @Composable (PlannerListItem.AdvertisementItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onErrorRetry: () -> Unit,
    onMoreClick: (PlannerListItem) -> Unit,
    onListItemClick: (PlannerListItem, Int) -> Unit,
)
{
    NTContentState(
        result = listItemsResult,
        shouldShowSuccessContent = shouldShowSuccessContent,
        onRefresh = onPullToRefresh,
        onRetry = onErrorRetry,
        errorContent =
            { error ->
                LazyColumn {
                    // The header is repeated in the error list so it stays on screen above the
                    // error.
                    item(key = "error-header") {
                        headerContent()
                    }

                    item(key = "error-content") {
                        ErrorContent(error = error, fillScreen = false)
                    }
                }
            },

        content = { listItems ->
            val listOfJourneys = listItems.filterIsInstance<PlannerListItem.JourneyItem>()

            val hasLoading =
                listItems.any {
                    // Becomes true as soon as one loading journey or loading advertisement
                    // placeholder is in the list; this selects the loading announcement over the
                    // count.
                    it is PlannerListItem.LoadingJourneyItem ||
                        it is PlannerListItem.LoadingAdvertisementItem
                }

            announcePlannerResult(journeys = listOfJourneys, isLoading = hasLoading)

            NTLazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(0.dp),
                contentPadding = PaddingValues(0.dp),
            )
            {
                // The header is the first lazy item and has a fixed key, so positions in listState
                // are one higher than the matching index in listItems.
                item(
                    key = "header",
                ) {
                    headerContent()
                }

                // Keys come from each item's hashCode, so every item must hash differently; equal
                // items would produce duplicate keys, which LazyColumn rejects. The click index
                // counts journeys only. In exampleItems, the journey after the "Morgen" header is
                // sixth in the list but has journey index 3. The more-header receives
                // isLoadingState as enabled, and any item type not matched below draws nothing.
                itemsIndexed(
                    items = listItems,
                    key = { _, item -> "item:${item.hashCode()}" },
                ) { _, item ->
                    when (item) {
                        is PlannerListItem.JourneyItem ->
                            PlannerListItemJourney(
                                journey = item,
                                onClick = { onListItemClick(item, listOfJourneys.indexOf(item)) },
                            )

                        is PlannerListItem.MoreSectionHeaderItem ->
                            PlannerMoreSectionHeader(
                                label = item.text,
                                icon = item.icon,
                                onClick = { onMoreClick(item) },
                                enabled = item.isLoadingState,
                            )

                        is PlannerListItem.SectionHeaderItem -> PlannerSectionHeader(label = item.label)

                        is PlannerListItem.MessageItem -> PlannerMessage(message = item.message)

                        is PlannerListItem.AdvertisementItem ->
                            AdvertisementContainer {
                                // Each advertisement is built by the caller-supplied factory
                                // inside the padded, centered container.
                                createAdvertisement(item)
                            }

                        else -> {}
                    }
                }
            }
        }
    )
}

/**
 * Draws one journey row. A journey with Unknown status shows only a loading placeholder, with no
 * click handling. Any other status gets a padded column whose modifier chain is the caller's
 * modifier, then the click handler if onClick is non-null, then a content description built from
 * formatAsCsv.
 */
@Composable
fun PlannerListItemJourney(
    journey: PlannerListItem.JourneyItem,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    when (journey.status) {
        ApiJourneyStatus.Unknown -> LoadingPlaceholder()
        else -> {
            val clickModifier = if (onClick != null) Modifier.clickable { onClick() } else null

            PlannerListItemJourneyContainer(
                modifier = modifier
                    .then(clickModifier ?: Modifier)
                    .withContentDescription(journey.formatAsCsv(), true),
            ) {
                // Cancelled journeys show only the departure and arrival row. All other statuses
                // go through the default content, which also sets the content color.
                when (journey.status) {
                    ApiJourneyStatus.Cancelled -> DepartureArrivalTextRow(journey = journey.departureArrivalTextRow)
                    else -> PlannerListItemJourneyDefaultContent(journey)
                }

                // The message row and the tag each appear only when set, below the times, so a
                // journey can show both, either or neither.
                journey.message?.let { message ->
                    JourneyMessage(
                        modifier = Modifier.withContentDescription(message, true),
                        message = message,
                        status = journey.status,
                    )
                }

                journey.tagData?.let { tag(it, overflow = 2) }
            }
        }
    }
}

/**
 * Shared padded column for journey rows. Padding is applied after the caller's modifier, so a
 * clickable modifier passed in also covers the padded area.
 */
@Composable
fun PlannerListItemJourneyContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03),
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
    ) { content() }
}

/**
 * Chooses the content color once: error text when isCancelledOrDelayed reports true for the
 * status, primary text otherwise. That color is then provided to the time row.
 */
@Composable
private fun PlannerListItemJourneyDefaultContent(journey: PlannerListItem.JourneyItem) {
    val isCancelledOrDelayed = journey.status.isCancelledOrDelayed()

    val color = if (isCancelledOrDelayed) AppTheme.colors.textError else AppTheme.colors.textPrimary

    CompositionLocalProvider(LocalContentColor provides color) {
        PlannerListItemJourneyDefaultContentContainer {
            DepartureArrivalTextRow(journey = journey.departureArrivalTextRow)
        }
    }
}

/**
 * Column with contentSpacing between its children, for stacking parts of the default journey
 * content.
 */
@Composable
fun PlannerListItemJourneyDefaultContentContainer(content: @Composable ColumnScope.() -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(contentSpacing),
    ) { content() }
}

/**
 * Full-width row with itemSpacing gaps; vertical alignment is top unless the caller passes
 * another.
 */
@Composable
fun PlannerListItemJourneyDefaultContentContainerRow(
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = verticalAlignment,
    ) { content() }
}

/**
 * Full-width text line for list messages. The two padding calls combine into horizontal padding
 * plus bottom padding, with no top padding.
 */
@Composable
fun PlannerMessage(
    message: String,
) = NTText(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = DimenTokens.dimension05)
        .padding(bottom = DimenTokens.dimension03),
    text = message,
)

/**
 * Header row that requests earlier or later journeys. When enabled is true, the row uses
 * backgroundSecondary as its content color and gets no click handler. When it is false, the row
 * keeps the inherited content color and calls onClick on tap.
 */
@Composable
fun PlannerMoreSectionHeader(
    label: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    val contentColor = if (enabled) AppTheme.colors.backgroundSecondary else LocalContentColor.current

    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // Not clickable while the flag is set
        val interactionModifier =
            if (enabled) {
                Modifier.withContentDescription(null, true)
            } else {
                Modifier.clickable { onClick() }
            }

        // minimumInteractiveComponentSize comes before the click modifier, so the tap target is at
        // least the minimum interactive size. The label is cut to one line with an ellipsis, and
        // the chevron icon follows it at a 4 dp gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .minimumInteractiveComponentSize()
                .then(interactionModifier)
                .padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTText(
                text = label,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            NTIcon(icon)
        }
    }
}

/**
 * Bold one-line heading for day sections; long labels are ellipsized rather than wrapped.
 */
@Composable
fun PlannerSectionHeader(
    label: String,
) {
    NTText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03),
        text = label,
        style = AppTheme.typography.bold2XL,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * One card holding an icon, a label and a switch. The label's weight of 1 takes the remaining
 * width, which pushes the switch to the row's end. The switch state comes only from checked, so
 * the caller must feed changes back through onCheckedChange.
 */
@Composable
private fun PlannerOptionalToggle(
    iconType: IconType,
    @StringRes labelRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    NTCard(
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
            contentColor = AppTheme.colors.textPrimary,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = DimenTokens.dimension03)
                .padding(start = DimenTokens.dimension05, end = itemSpacing),
            horizontalArrangement = Arrangement.spacedBy(contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTIconOfType(iconType)

            NTText(
                modifier = Modifier.weight(1f),
                textRes = labelRes,
            )

            NTSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

/**
 * Shows the optional toggle cards. The two Boolean flags decide which cards appear, while the
 * switch states come from optionalToggles. For example, with only wmoAndOvChecked true, one card
 * appears, and its switch is on only if wmoType is WMO. With both flags false, nothing is
 * composed.
 */
@Composable
fun PlannerOptionalToggles(
    wmoAndOvChecked: Boolean,
    transportOnDemandChecked: Boolean,
    optionalToggles: OptionalToggleData,
    onWmoAndOvCheckedChanged: (Boolean) -> Unit,
    onTransportOnDemandCheckedChanged: (Boolean) -> Unit,
) {
    val shouldShowContainer = wmoAndOvChecked || transportOnDemandChecked

    if (shouldShowContainer) {
        // background comes before padding so the color fills the padded area. animateContentSize
        // animates height when one card is added or removed while the other stays. It does not
        // animate the whole container appearing or disappearing, because that removes it from
        // composition.
        Column(
            modifier = Modifier
                .background(AppTheme.colors.switchTrackUnchecked)
                .padding(horizontal = DimenTokens.dimension05, vertical = itemSpacing)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(contentSpacing),
        ) {
            if (wmoAndOvChecked) {
                PlannerOptionalToggle(
                    iconType = IconType.PublicTaxi,
                    labelRes = R.string.toggle_label_wmo_and_ov,
                    checked = optionalToggles.wmoType == WmoType.WMO,
                    onCheckedChange = onWmoAndOvCheckedChanged,
                )
            }

            if (transportOnDemandChecked) {
                PlannerOptionalToggle(
                    iconType = IconType.PhoneAndHand,
                    labelRes = R.string.toggle_label_transport_on_demand,
                    checked = optionalToggles.hasTransportOnDemand,
                    onCheckedChange = onTransportOnDemandCheckedChanged,
                )
            }
        }
    }
}

/**
 * Wraps advertisement content in a centered box with dimension03 horizontal padding and
 * dimension05 vertical padding.
 */
@Composable
private fun AdvertisementContainer(
    createAdvertisement: @Composable BoxScope.() -> Unit,
)
{
    Box(
        modifier = Modifier.padding(horizontal = DimenTokens.dimension03, vertical = DimenTokens.dimension05),
        contentAlignment = Alignment.Center,
    ) {
        createAdvertisement()
    }
}

/**
 * Shows departure, an arrow and arrival for a journey. Cancelled and CancelledLeg count as
 * cancelled, and MissedTransfer counts as struck through. Either case switches the row's content
 * color to error text; otherwise the inherited color is kept.
 */
@Composable
private fun DepartureArrivalTextRow(
    journey: PlannerListItem.DepartureArrivalTextRow,
    modifier: Modifier = Modifier,
) {
    val isCancelled = journey.journeyStatus == ApiJourneyStatus.Cancelled || journey.journeyStatus == ApiJourneyStatus.CancelledLeg
    val isLineThrough = journey.journeyStatus == ApiJourneyStatus.MissedTransfer

    val color = if (!isCancelled && !isLineThrough) LocalContentColor.current else AppTheme.colors.textError

    CompositionLocalProvider(LocalContentColor provides color) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // MissedTransfer arrives here as isDelayed. In FormattedTimeText that strikes through
            // the planned time and suppresses the actual time.
            FormattedTimeText(journey.departure, isDelayed = isLineThrough, isCancelled = isCancelled)

            NTIconOfType(IconType.ArrowFromTo)

            FormattedTimeText(journey.arrival, isDelayed = isLineThrough, isCancelled = isCancelled)
        }
    }
}

/**
 * Chooses which of the planned and actual times to show. Cancelled shows only the actual time, in
 * error color. isDelayed true shows the planned time struck through and no actual time. Otherwise,
 * a delayed time shows the planned time struck through followed by the actual time in error color,
 * and an on-time one shows only the planned time, undecorated.
 */
@Composable
private fun FormattedTimeText(
    time: PlannerListItem.PlannedActualFormattedTime,
    isDelayed: Boolean,
    isCancelled: Boolean,
) {
    if (!isCancelled) {
        NTText(
            text = time.planned,
            style = AppTheme.typography.regularMedium,
            textDecoration = if (!time.isDelayed && !isDelayed) null else TextDecoration.LineThrough,
        )
    }

    if (isCancelled || (time.isDelayed && !isDelayed)) {
        NTText(
            text = time.actual,
            style = AppTheme.typography.regularMedium,
            color = AppTheme.colors.textError,
        )
    }
}

/**
 * Draws one piece of journey data unless it is hidden. The icon and the text are each optional,
 * and the gap between them comes from the item's icon size dimension resource. Occupancy icons get
 * Color.Unspecified as tint instead of the row color.
 */
@Composable
private fun JourneyDataView(
    journey: JourneyData,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
) {
    if (!journey.hidden) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(journey.iconSizeRes)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            journey.iconRes?.let { iconRes ->
                NTIcon(
                    iconRes,
                    tint = if (journey is JourneyData.Occupancy) Color.Unspecified else color,
                )
            }

            journey.text?.let { text ->
                NTText(text = text, color = color)
            }
        }
    }
}

/**
 * Row that centers journey data views vertically and separates them by itemSpacing.
 */
@Composable
fun JourneyDataViewContainer(content: @Composable RowScope.() -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/**
 * Message line under a journey, with a warning icon in front. Alternative journeys use the
 * secondary text color and every other status uses the error color, provided as LocalContentColor
 * to the row. The text takes the remaining width through its weight.
 */
@Composable
private fun JourneyMessage(
    modifier: Modifier,
    message: String,
    status: ApiJourneyStatus,
) {
    val textColor = when (status) {
        ApiJourneyStatus.Alternative -> AppTheme.colors.textSecondary
        else -> AppTheme.colors.textError
    }

    CompositionLocalProvider(LocalContentColor provides textColor) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTIconOfType(IconType.WarningTransparent)

            NTText(
                modifier = Modifier.weight(1f),
                text = message,
            )
        }
    }
}
