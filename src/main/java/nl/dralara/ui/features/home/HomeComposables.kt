/*
 * Renders the rows of the home screen: a planner header over a tinted background image, feedback
 * and consent cards, stops, recent trips, a horizontal location carousel, suggestions, banners,
 * calamities and section headers, plus sample items for building previews. Each row composable
 * takes one HomeItem subtype and forwards user actions through callbacks instead of keeping state.
 * HomeRecent builds on FromToRow, and both HomeLocations and HomeComposables.LazyItemContent draw
 * each location with HomeLocationItem, which uses LocationIconInCircle. The only shared state is
 * plannerHeight in HomePlannerWithBackground, which MeasureHeight writes and the background
 * image's bottom padding reads.
 */
package nl.dralara.ui.features.home

import app.theme.DimenTokens
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.calamity.CalamityCard
import coil3.request.ImageRequest
import coil3.request.crossfade
import ui.components.nativecomposable.ButtonStyle
import components.LocationBadge
import ui.components.nativecomposable.NTAsyncImage
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTButtonBar
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.IconType
import androidx.compose.foundation.lazy.LazyRow
import ui.components.nativecomposable.NTOutlinedCard
import ui.components.nativecomposable.NTText
import components.NTTextButton
import components.TextButtonStyle
import ui.components.nativecomposable.parseIconType
import app.home.FeedbackEmoji
import app.home.FeedbackStatusTexts
import kotlin.math.max
import logging.LogLevel
import logging.Logger
import ui.helpers.DpSaver
import ui.helpers.MeasureHeight
import modifiers.mergedSemantics
import nl.dralara.R
import nl.dralara.domain.ErrorMessage
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.ui.features.home.HomeItem.Banner
import nl.dralara.ui.features.home.HomeItem.Calamity
import nl.dralara.ui.features.home.HomeItem.FeedbackRequestItem
import nl.dralara.ui.features.home.HomeItem.HeaderItem
import nl.dralara.ui.features.home.HomeItem.PlannerItem
import nl.dralara.ui.features.home.HomeItem.RecentItem
import nl.dralara.ui.features.home.HomeItem.StopItem
import nl.dralara.ui.features.home.HomeItem.SuggestionItem
import nl.dralara.ui.features.home.HomeLocationItem.LocationItem
import app.preferences.AppPreferences
import nl.dralara.domain.JourneyPart
import theme.HomeBackgroundTintDark
import theme.HomeBackgroundTintLight
import app.theme.AppTheme
import ui.components.custom.InlineMessageSurfaceColors
import widgets.ErrorContent
import widgets.FromToIndicator
import ui.components.custom.NTInlineMessage
import ui.components.custom.NTCircleWithContent
import widgets.PlannerFromToInput
import widgets.errorState

/**
 * Lambdas backing the lazy list of location items on the home screen.
 */
object HomeComposables {
    /**
     * A key function that returns null for any argument; its Nothing? return type means null is
     * the only value it can produce.
     */
    object NullKeyLambda : Function1<Any?, Nothing?> {
        override fun invoke(p1: Any?): Nothing? = null
    }

    // Maps a list index to the value computed for the item at that index
    class LazyKeyLambda(
        private val keyFactory: (Any?) -> Any?,
        private val items: List<Any?>,
    ) : Function1<Int, Any?> {
        /**
         * Looks up the item at index and passes it to keyFactory, so index must be within items; a
         * list that has changed since construction gives keys for its current contents.
         */
        override fun invoke(index: Int): Any? = keyFactory(items[index])
    }

    /**
     * Content lambda for a lazy list that draws the location at each index with the same
     * HomeLocationItem that HomeLocations uses, and passes onLocationClick through unchanged.
     */
    class LazyItemContent(
        private val locations: List<HomeLocationItem.LocationItem>,
        private val onLocationClick: (HomeLocationItem.LocationItem) -> Unit,
    ) : @Composable (LazyItemScope, Int) -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope, index: Int) {
            // Reads locations[index], so the lazy list must declare exactly locations.size items
            // or this lookup goes out of bounds.
            HomeLocationItem(locations[index], onLocationClick)
        }
    }
}

/**
 * Used as a minimum height, not as padding: HomeStop's row takes it as its minimum height, and it
 * is FromToRow's default paddingTop, which that row also applies as a minimum height.
 */
private val stopHorizontalPadding = 60.dp

/**
 * Shows one icon button per FeedbackEmoji entry, in the enum's declaration order, centred below
 * the card text; a tap reports the emoji to the caller.
 */
@Composable
fun FeedbackEmojiButtons(onEmojiClicked: (FeedbackEmoji) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = DimenTokens.dimension04),
        contentAlignment = Alignment.Center,
    ) {
        // IntrinsicSize.Max gives the row the height of its tallest button, and each button's
        // weight(1f) splits the width equally.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
        ) {
            FeedbackEmoji.entries.forEach { emoji ->
                val label = stringResource(emoji.contentDescriptionRes)
                // The label comes from the emoji's string resource and is set through semantics,
                // because the icon content is given no description of its own.
                NTIconButton(
                    modifier = Modifier
                        .weight(1f)
                        .minimumInteractiveComponentSize()
                        .semantics { contentDescription = label },
                    onClick = { onEmojiClicked(emoji) },
                    icon = {
                        NTIcon(emoji.layoutRes)
                    }
                )
            }
        }
    }
}

/**
 * Shown once a rating has been given: the title, then a primary action button and a secondary "not
 * now" text button side by side.
 */
@Composable
private fun FeedbackRequestStatus(
    statusTexts: FeedbackStatusTexts,
    onActionClick: () -> Unit,
    onNotNowClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
    ) {
        NTText(
            text = statusTexts.title,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
        ) {
            NTButton(
                text = statusTexts.primary,
                onClick = onActionClick,
            )

            NTTextButton(
                text = stringResource(R.string.action_not_now),
                onClick = onNotNowClick,
                style = TextButtonStyle.SecondarySmall
            )
        }
    }
}

/**
 * Draws the planner's from and to fields over a tinted image, with the box height clamped between
 * a dimension resource and a share of the screen height taken from the item's header state.
 */
@Composable
fun HomePlannerWithBackground(
    modifier: Modifier,
    item: PlannerItem,
    onFromOrToClick: (JourneyPart) -> Unit,
) {
    val minHeight = dimensionResource(id = R.dimen.planner_min_height)
    val screenPercentage = item.state.getScreenHeightPercentage()
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // The background is as high as the given share of the screen, but never lower than the minimum height
    val maxHeight = max(screenHeight * screenPercentage, minHeight.value).dp

    // Keyed on maxHeight, so the debug line is written once and again only when the height
    // changes, and only if Logger has a writer set; otherwise nothing is logged.
    LaunchedEffect(maxHeight) {
        val logger = Logger
        val writer = logger.writer
        if (writer != null) {
            logger.log(
                writer,
                "92:DEBUG_CRASH",
                "HOME image: min = $minHeight, max = $maxHeight, screenHeight = $screenHeight, perc = $screenPercentage",
                null,
                LogLevel.Debug,
            )
        }
    }

    // The caller's modifier comes first and heightIn clamps whatever height the content asks for
    // into the range computed above.
    Box(
        modifier = modifier.heightIn(min = minHeight, max = maxHeight)
    ) {
        // This is the first estimate until MeasureHeight reports the real planner height. If
        // DimenTokens.dimension05 were 12.dp, it would be (24 + 15) * 2 + 1 = 79.dp. It is saveable so the image
        // padding does not jump back to this estimate after recreation.
        var plannerHeight by rememberSaveable(stateSaver = DpSaver) {
            mutableStateOf((DimenTokens.dimension05 * 2 + 15.dp) * 2 + 1.dp)
        }

        // Logs every new value of plannerHeight, starting with the estimate and then each measured
        // height, under the same writer check as above.
        LaunchedEffect(plannerHeight) {
            val logger = Logger
            val writer = logger.writer
            if (writer != null) {
                logger.log(writer, "92:DEBUG_CRASH", "HOME plannerHeight = $plannerHeight", null, LogLevel.Debug)
            }
        }

        // The bottom padding of half the planner height ends the image at the planner's vertical
        // centre, so the planner, aligned to the bottom, overlaps the image by half its height.
        // SrcOver draws the theme-dependent tint colour over the image.
        NTAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(2131231573)
                .crossfade(true)
                .build(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                if (isSystemInDarkTheme()) HomeBackgroundTintDark else HomeBackgroundTintLight,
                BlendMode.SrcOver
            ),
            modifier = Modifier.padding(bottom = plannerHeight / 2),
        )

        // Padding on top is applied before size, so it adds space above the 50dp box; the padding
        // after size sits inside that box and shrinks the drawn image within it.
        Image(
            painter = painterResource(2131231392),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = DimenTokens.dimension05)
                .size(50.dp)
                .padding(DimenTokens.dimension04),
        )

        // Each reported height replaces plannerHeight, which recomposes the box so the image
        // padding follows the real planner height.
        MeasureHeight(
            onHeightMeasured = { plannerHeight = it },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = DimenTokens.screenPadding),
        ) {
            PlannerFromToInput(
                item.plannerOptions.from?.label,
                item.plannerOptions.to?.label,
                onFromOrToClick,
            )
        }
    }
}

/**
 * Wraps the message and retry callback into an error state and hands it to ErrorContent with the
 * flag set to false.
 */
@Composable
fun HomeError(errorMessage: ErrorMessage, onRetryClick: () -> Unit) {
    ErrorContent(
        errorState(errorMessage, onRetryClick),
        false,
    )
}

/**
 * Outlined card with a title, a description and a two-button bar; the settings callback is wired
 * to the secondary button and the accept callback to the primary one.
 */
@Composable
fun HomeConsentInfo(
    onSettingsClicked: () -> Unit,
    onAcceptClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NTOutlinedCard(
        modifier = modifier
    ) {
        // The top padding uses dimension09 while the sides and bottom use dimension07, so the
        // content sits lower in the card than it is inset at the sides.
        Column(
            modifier = Modifier
                .padding(top = DimenTokens.dimension09)
                .padding(
                    start = DimenTokens.dimension07,
                    end = DimenTokens.dimension07,
                    bottom = DimenTokens.dimension07
                ),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
        ) {
            val title = stringResource(id = R.string.ads_consent_title)
            val headlineStyle = AppTheme.typography.bold2XL

            NTText(
                text = title,
                style = headlineStyle
            )

            NTText(
                text = stringResource(R.string.ads_consent_description),
                style = AppTheme.typography.boldXL
            )

            NTButtonBar(
                secondaryText = stringResource(id = R.string.ads_consent_change),
                onSecondaryClick = onSettingsClicked,
                primaryText = stringResource(id = R.string.ads_consent_manage),
                onPrimaryClick = onAcceptClicked,
            )
        }
    }
}

/**
 * Bordered, elevated card with one line: an optional icon and the stop's label, cut off with an
 * ellipsis after one line.
 */
@Composable
fun HomeStop(item: StopItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    NTCardClickable(
        modifier = modifier.padding(top = DimenTokens.dimension04),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.background,
            contentColor = AppTheme.colors.textPrimary,
        ),
        border = BorderStroke(1.dp, AppTheme.colors.border),
        shadowElevation = 2.dp,
    ) {
        // The click handler is on the row rather than the card, and comes before the padding in
        // the chain, so the padded area is clickable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .heightIn(min = stopHorizontalPadding)
                .padding(DimenTokens.dimension05),
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension04),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An icon name that parseIconType cannot resolve gives null, and the row then shows
            // only the label, with no fallback icon.
            val icon = parseIconType(item.icon)
            if (icon != null) {
                NTIcon(
                    icon,
                    contentDescriptionRes = icon.contentDescriptionRes,
                )
            }
            NTText(
                text = item.displayLabel,
                style = AppTheme.typography.regularLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Flat card in the secondary background colour whose content and click handling are left to
 * FromToRow, with the via label taken from the item's planner options.
 */
@Composable
fun HomeRecent(item: RecentItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    NTCardClickable(
        modifier = modifier
            .padding(
                top = DimenTokens.dimension04,
            ),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.backgroundSecondary,
            contentColor = AppTheme.colors.textPrimary,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        FromToRow(
            from = item.from,
            to = item.to,
            via = item.options.via?.label,
            onClick = onClick,
        )
    }
}

/**
 * Chooses between two inline messages: before a rating it shows the emoji picker centred under a
 * fixed title; after it shows the item's status title with the action and not-now buttons. Both
 * share the dismiss callback and the Info colours.
 */
@Composable
fun HomeFeedbackRequest(
    item: FeedbackRequestItem,
    onDismissClick: () -> Unit,
    onEmojiClicked: (FeedbackEmoji) -> Unit,
    onActionClick: () -> Unit,
    onNotNowClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val variant = InlineMessageSurfaceColors.Info
    if (!item.isRatingGiven) {
        NTInlineMessage(
            stringResource(R.string.card_title_feedback_active),
            { FeedbackEmojiButtons(onEmojiClicked) },
            modifier,
            variant,
            TextAlign.Center,
            onDismiss = onDismissClick,
        )
    } else {
        NTInlineMessage(
            item.statusTexts.cardTitle,
            { FeedbackRequestStatus(item.statusTexts, onActionClick, onNotNowClick) },
            modifier,
            variant,
            onDismiss = onDismissClick,
        )
    }
}

/**
 * Horizontal lazy row of location items, two dp apart and starting at the left edge; no key is
 * given, so the list keys its items by position.
 */
@Composable
fun HomeLocations(
    locations: List<LocationItem>,
    onLocationClick: (LocationItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = DimenTokens.dimension04),
        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.Start),
        contentPadding = PaddingValues(DimenTokens.dimension02),
    ) {
        items(locations) { location ->
            HomeLocationItem(location, onLocationClick)
        }
    }
}

/**
 * Shared from-to row: an indicator, the two place names stacked, and optional trailing content at
 * the end. Only a non-null onClick makes the row clickable, and the via label is passed only to
 * mergedSemantics and is not drawn as text.
 */
@Composable
fun FromToRow(
    modifier: Modifier = Modifier,
    from: String,
    to: String,
    via: String? = null,
    paddingTop: Dp = stopHorizontalPadding,
    contentPadding: PaddingValues = PaddingValues(horizontal = DimenTokens.dimension07, vertical = DimenTokens.dimension04),
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The clickable sits before heightIn and padding in the chain, so the whole padded row
    // responds to taps. mergedSemantics gets via and whether the trailing content is absent.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
            .heightIn(min = paddingTop)
            .padding(contentPadding)
            .mergedSemantics(via, trailingContent == null),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FromToIndicator(Modifier.height(32.dp))

        // Weight 1f gives the text column all width the indicator does not use, which keeps the
        // trailing content at the row's end. With trailing content, the column gets its own
        // mergedSemantics(null, true).
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = DimenTokens.dimension05)
                .then(if (trailingContent != null) Modifier.mergedSemantics(null, true) else Modifier),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
        ) {
            NTText(
                text = from,
                style = AppTheme.typography.regularLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            NTText(
                text = to,
                style = AppTheme.typography.regularLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        if (trailingContent != null) {
            trailingContent()
        }
    }
}

/**
 * Info-coloured inline message built from the item's title and message; the close action goes to
 * onDismiss.
 */
@Composable
fun HomeSuggestion(item: SuggestionItem, onCloseClicked: () -> Unit, modifier: Modifier = Modifier) {
    NTInlineMessage(
        item.title,
        item.message,
        modifier,
        InlineMessageSurfaceColors.Info,
        onDismiss = onCloseClicked,
    )
}

/**
 * Inline message coloured from the item's own resources: background, text and a one-dp border. An
 * icon name that parseIconType cannot resolve gives a null icon. The banner's click goes to
 * onClick.
 */
@Composable
fun HomeBanner(item: Banner, onClick: () -> Unit, modifier: Modifier = Modifier) {
    NTInlineMessage(
        item.title,
        item.subtitle,
        CardDefaults.cardColors(
            containerColor = item.backgroundColorRes.toComposeColor(),
            contentColor = item.textColorRes.toComposeColor(),
        ),
        BorderStroke(1.dp, item.borderColor.toComposeColor()),
        modifier,
        parseIconType(item.icon),
        true,
        onClick,
    )
}

/**
 * Hands the calamity and click callback to CalamityCard unchanged.
 */
@Composable
fun HomeCalamity(item: Calamity, onClick: () -> Unit, modifier: Modifier = Modifier) {
    CalamityCard(
        modifier,
        item.calamity,
        onClick,
    )
}

/**
 * Single-line header that shows title but sets titleAccessible as the content description, so
 * screen readers can hear a different text than the one shown.
 */
@Composable
fun HomeHeader(item: HeaderItem, modifier: Modifier = Modifier) {
    NTText(
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription = item.titleAccessible },
        text = item.title,
        style = AppTheme.typography.boldXL,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * One location tile: an icon circle, a badge for highlighted items, and a label below. The whole
 * column is clickable and at least the minimum interactive size.
 */
@Composable
private fun HomeLocationItem(item: LocationItem, onLocationClick: (LocationItem) -> Unit) {
    Column(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .clickable { onLocationClick(item) },
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension04),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            LocationIconInCircle(
                Modifier.align(Alignment.Center),
                item.icon,
                item.emojiIcon,
            )
            // The badge is drawn only for highlighted locations, pinned to the circle's top-end
            // corner.
            if (item.showHighlightIndicator) {
                LocationBadge(Modifier.align(Alignment.TopEnd))
            }
        }
        // The fixed 68dp width, two lines and ellipsis keep tiles with long labels the same width
        // as the rest.
        NTText(
            modifier = Modifier.width(68.dp),
            text = item.displayLabel,
            textAlign = TextAlign.Center,
            fontSize = 10.sp,
            style = AppTheme.typography.boldMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Draws a 56dp circle in the background colour with a one-dp border and two dp of elevation,
 * holding either an emoji or an icon.
 */
@Composable
private fun LocationIconInCircle(modifier: Modifier, iconName: String, emoji: String? = null) {
    val border = BorderStroke(1.dp, AppTheme.colors.border)

    NTCircleWithContent(
        modifier,
        56.dp,
        AppTheme.colors.background,
        border = border,
        elevation = 2.dp,
    ) {
        // An emoji takes precedence over the icon name. An icon name that doesn't resolve falls
        // back to the Poi icon (parseIconType logs the name), and then gets no content description.
        if (emoji != null) {
            NTText(text = emoji, fontSize = 25.sp)
        } else {
            val icon = parseIconType(iconName)
            NTIcon(
                icon ?: IconType.Poi,
                Modifier.size(DimenTokens.dimension07),
                icon?.contentDescriptionRes,
            )
        }
    }
}

/**
 * Default planner item with id 0, default planner options and the Medium header state.
 */
private val defaultPlannerItem = PlannerItem(
    0L,
    PlannerOptions(),
    AppPreferences.HomeHeaderState.Medium,
)

/**
 * Sample feedback item with an id, a boolean flag and three fixed Dutch status texts, for
 * previewing the feedback card.
 */
private val sampleFeedbackRequestItem = FeedbackRequestItem(
    "id",
    false,
    FeedbackStatusTexts(
        "Goed om te horen!",
        "Wil je Voorbeeldapp beoordelen in de Play Store? Dat waarderen we enorm!",
        "Niet nu"
    )
)

/**
 * Sample location shared by sampleLocationItem and sampleStopItem.
 */
private val sampleHomeLocation: ApiNormalLocation = ApiNormalLocation(
    id = "id",
    icon = "Home",
    label = "label",
    displayLabel = "displayLabel",
)

/**
 * Base item that each entry of sampleLocationItems copies, changing only the icon, label,
 * highlight flag or emoji.
 */
private val sampleLocationItem = LocationItem(
    0L,
    PlannerOptions(),
    "",
    null,
    true,
    "",
    sampleHomeLocation,
    "User",
    0,
    3,
)

/**
 * Covers each tile case: plain icons, the highlight badge, an icon name that may fall back to Poi,
 * a long label for the two-line ellipsis, an emoji taking precedence over the icon, and a sixth
 * item to extend the row past the screen width.
 */
private val sampleLocationItems = listOf(
    sampleLocationItem.copy(
        icon = "Home",
        displayLabel = "Thuis",
    ),
    sampleLocationItem.copy(
        icon = "Home",
        showHighlightIndicator = true,
        displayLabel = "Ook thuis, echt waar!",
    ),
    sampleLocationItem.copy(
        icon = "Work",
        displayLabel = "Werk",
    ),
    sampleLocationItem.copy(
        icon = "InvalidIcon",
        showHighlightIndicator = true,
        displayLabel = "Andere werklocatie, met veel te lange tekst!!!",
    ),
    sampleLocationItem.copy(
        icon = "Work",
        emojiIcon = "🏠",
        displayLabel = "I love work!!!!!",
    ),
    sampleLocationItem.copy(
        icon = "Work",
        displayLabel = "Item off-screen",
    ),
)

/**
 * Sample stop with empty labels and an icon field left empty, so HomeStop shows it without an
 * icon.
 */
private val sampleStopItem = StopItem(
    0L,
    sampleHomeLocation,
    "",
    "",
    0,
    3,
)

/**
 * Sample recent trip with empty from, to and labels and default planner options.
 */
private val sampleRecentItem = RecentItem(
    0L,
    "",
    "",
    PlannerOptions(),
    "",
    0,
    3,
)
