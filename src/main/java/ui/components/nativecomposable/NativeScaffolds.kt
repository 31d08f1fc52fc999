/*
 * Builds screen shells on the Material 3 Scaffold. Every variant ends in the slot-based
 * NTScaffold, which paints the container color, publishes it through LocalScreenBackgroundColor
 * and pads a content Box by the insets the Scaffold reports. The title overload builds an
 * NTTopAppBar for that slot, and the other variants fix its colors or swap the top bar for nothing
 * or a floating back button. The muted flow screen stacks a fading divider, a scrolling column and
 * a bottom overlay, and the overlay's measured height is fed back as bottom padding on the column.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.components.nativecomposable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.custom.NTElevatedBottomOverlay
import ui.helpers.DpSaver

/**
 * Assembles NTTopAppBar from title, navigationIcon, actions, colors and scrollBehavior, then
 * forwards every other argument unchanged to the slot overload below.
 */
@Composable
fun NTScaffold(
    title: String,
    navigationIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = TopAppBarDefaults.backgroundTopAppBarColors(),
    containerColor: Color = AppTheme.colors.background,
    contentColor: Color = AppTheme.colors.onBackground,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    snackbarHost: @Composable () -> Unit = {},
    shouldHideBackground: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    NTScaffold(
        topAppBar = {
            NTTopAppBar(
                title = title,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = colors,
                scrollBehavior = scrollBehavior
            )
        },
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        snackbarHost = snackbarHost,
        shouldHideBackground = shouldHideBackground,
        content = content
    )
}

/**
 * Core overload that all other scaffolds here delegate to, directly or through another variant.
 */
@Composable
fun NTScaffold(
    topAppBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.background,
    contentColor: Color = AppTheme.colors.onBackground,
    snackbarHost: @Composable () -> Unit = {},
    // When true, the content is kept below the top app bar; when false it starts at the top.
    shouldHideBackground: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // LocalScreenBackgroundColor is provided inside the Scaffold so that descendants can read the same
    // background the Scaffold paints.
    Scaffold(
        modifier = modifier,
        topBar = topAppBar,
        snackbarHost = snackbarHost,
        containerColor = containerColor,
        contentColor = contentColor
    ) { paddingValues ->
        CompositionLocalProvider(LocalScreenBackgroundColor provides containerColor) {
            // Each side's padding comes from the Scaffold's paddingValues, and start and end are
            // resolved against the layout direction so right-to-left layouts mirror correctly.
            // With a 64dp bar and shouldHideBackground false, the top padding is 0dp and content
            // draws under the bar. The Box has no size modifier, so it wraps its content; children
            // that need the whole area must fill it themselves.
            Box(
                Modifier
                    .padding(top = if (shouldHideBackground) paddingValues.calculateTopPadding() else 0.dp)
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .padding(start = paddingValues.calculateStartPadding(LocalLayoutDirection.current))
                    .padding(end = paddingValues.calculateEndPadding(LocalLayoutDirection.current))
            ) {
                content()
            }
        }
    }
}

/**
 * Passes a back button as the top bar and sets shouldHideBackground false, so content starts at
 * the top edge and the button floats over it. statusBarsPadding keeps the button clear of the
 * status bar.
 */
@Composable
fun NTScaffoldFullScreenNoTopBar(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    NTScaffold(
        topAppBar = { NTTopBackButton(onBackClicked, Modifier.statusBarsPadding()) },
        modifier = modifier,
        shouldHideBackground = false,
        content = { content() }
    )
}

/**
 * The top bar slot is empty and shouldHideBackground is false, so whatever top inset the Scaffold
 * reports is dropped and content begins at the very top. Bottom and side padding still apply.
 */
@Composable
fun NTScaffoldNoTopAppBar(
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.background,
    contentColor: Color = AppTheme.colors.onBackground,
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    NTScaffold(
        topAppBar = {},
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        snackbarHost = snackbarHost,
        shouldHideBackground = false,
        content = content
    )
}

/**
 * Uses greyBackground for both the bar container and the screen container, so the bar and body
 * read as one surface. onBackground is the content color on both. There is no snackbarHost
 * parameter, so the default empty host is used.
 */
@Composable
fun NTScaffoldTopAppBarGrayTint(
    title: String,
    navigationIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    shouldHideBackground: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    val containerColor = AppTheme.colors.greyBackground
    val contentColor = AppTheme.colors.onBackground
    NTScaffold(
        title = title,
        navigationIcon = navigationIcon,
        modifier = modifier,
        actions = actions,
        colors = TopAppBarDefaults.generateTopAppBarColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        containerColor = containerColor,
        contentColor = contentColor,
        scrollBehavior = scrollBehavior,
        shouldHideBackground = shouldHideBackground,
        content = content
    )
}

/**
 * A scrolling column sits under a pinned bottom overlay. The overlay is declared after the column
 * inside the scaffold's Box, so it draws on top. Its height is saved with DpSaver and starts at
 * 0dp, so the padding it reserves stays 0dp until the first height report arrives.
 */
@Composable
fun NTScaffoldWithMutedFlowScreen(
    title: String,
    navigationIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(
        start = DimenTokens.dimension01,
        end = DimenTokens.dimension01,
        bottom = DimenTokens.dimension01
    ),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit,
    elevatedBottomOverlayContent: @Composable RowScope.() -> Unit,
) {
    // shouldHideBackground keeps its default of true, so the whole layout sits below the gray bar.
    NTScaffoldTopAppBarGrayTint(
        title = title,
        navigationIcon = navigationIcon,
        modifier = modifier.fillMaxSize(),
        content = {
            // Height of the bottom overlay, kept free below the scrolling content.
            var topBarHeight: Dp by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
            Column(Modifier.fillMaxSize()) {
                // One scroll state drives both the divider's visibility and the column's
                // scrolling, so both stay in step.
                val scrollState = rememberScrollState()
                // The divider lies outside the scrolling column and stays fixed under the bar. It
                // is hidden at scroll offset 0 and fades in over 200ms once canScrollBackward
                // turns true, then fades out again on return to the top.
                AnimatedVisibility(
                    visible = scrollState.canScrollBackward,
                    enter = fadeIn(tween(200)),
                    exit = fadeOut(tween(200))
                ) {
                    HorizontalDivider()
                }
                // verticalScroll comes before both paddings, so the padding lies inside the
                // scrolled content and moves with it. The bottom space is the overlay height plus
                // paddingValues' bottom: with a 72dp overlay, the last item can scroll to 72dp
                // plus dimension01 above the bottom edge, clear of the overlay.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(bottom = topBarHeight)
                        .padding(paddingValues),
                    verticalArrangement = verticalArrangement
                ) {
                    content()
                }
            }

            NTElevatedBottomOverlay(
                onHeightChange = {
                    topBarHeight = it
                },
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing)
                    ) {
                        // The Row fills the overlay's width and separates the caller's items by
                        // itemSpacing.
                        elevatedBottomOverlayContent()
                    }
                }
            )
        }
    )
}

/**
 * The caller's modifier is applied first, then start and top padding of dimension15. In the
 * full-screen scaffold, statusBarsPadding therefore comes first and the offset is measured from
 * below the status bar.
 */
@Composable
fun NTTopBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = AppTheme.colors.iconActive
) {
    val modifier15 =
        modifier.padding(start = DimenTokens.dimension15, top = DimenTokens.dimension15)
    NTIconButton(
        onClick = onClick,
        modifier = modifier15,
        icon = { NTIconOfType(IconType.Back, color = tint) }
    )
}

/**
 * Shows a single full-width text row on red at 80% alpha, previewing a translucent top element.
 */
@Preview
@Composable
private fun PreviewTransparentTopAppBar() {
    NTText(
        text = "Red transparent TopElement with title",
        modifier = Modifier.fillMaxWidth()
            .background(Color.Red.copy(alpha = 0.8f))
            .padding(DimenTokens.itemSpacing)
    )
}

/**
 * Draws seven full-width text rows labeled Content 0 through Content 6, one per color, in list
 * order.
 */
@Preview
@Composable
private fun PreviewContentTextListWithColors() {
    Column {
        // In each row, end padding of dimension01 is applied before the background, so a strip at
        // the end stays uncolored. The inner textPaddingHorizontal lies inside the colored area.
        listOf(
            Color.Cyan,
            Color.LightGray,
            Color.DarkGray,
            Color.White,
            Color.Black,
            Color.Gray,
            Color.Yellow
        ).forEachIndexed { index, color ->
            NTText(
                text = "Content $index",
                modifier = Modifier
                    .padding(end = DimenTokens.dimension01)
                    .fillMaxWidth()
                    .background(color)
                    .padding(DimenTokens.textPaddingHorizontal)
            )
        }
    }
}
