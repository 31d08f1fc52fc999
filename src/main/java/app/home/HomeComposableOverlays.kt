/*
 * Draws the home screen's overlay layer: a top app bar with the drawer menu, alarm icon and
 * optional edit icon, and a full-screen box holding a rotated feedback tab, its tooltip and a
 * bottom edit button with its own tooltip. HomeContentOverlayContainer stacks these in a Box,
 * HomeEditButtonWithTooltip places the tip above HomeEditButton in a Column, and HomeEditButton
 * keeps the space of its last measured height when editing is off, so the layout does not jump.
 * All clicks go out through callbacks; the only state held here is that saved height.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.dralara.R
import app.theme.AppTheme
import app.theme.ColorTokens
import app.theme.DimenTokens
import ui.components.custom.NTFeatureTip
import ui.components.custom.FeatureTipPosition
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.CountBadge
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.circleIconButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.generateTopAppBarColors
import ui.components.nativecomposable.topAppBarWithContent
import ui.helpers.MeasureHeight
import ui.helpers.withContentDescription
import ui.helpers.dpStateSaver

// Vertical tab rotated onto the start edge of the screen
@Composable
private fun HomeFeedbackButton(modifier: Modifier = Modifier) {
    // Modifier order matters: the 32dp-tall text is shifted left by its own height and then
    // rotated 90 degrees about its centre. Shadow, background and padding come after the rotation,
    // so they turn with the text.
    NTText(
        modifier
            .height(32.dp)
            .offset(x = (-32).dp)
            .rotate(90f)
            .shadow(2.dp)
            .background(AppTheme.colors.primary, MaterialTheme.shapes.small)
            .padding(
                horizontal = DimenTokens.dimension05,
                vertical = DimenTokens.dimension03
            ),
        stringResource(R.string.home_feedback_button),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.boldSmall,
        color = AppTheme.colors.onPrimary
    )
}

/**
 * Builds a sizing and background modifier and a color set, then hands topAppBarWithContent three
 * content lambdas. A given scrollBehavior wins. Without one, a pinned behavior is built from
 * topAppBarState. With neither, the bar gets no scroll behavior.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopAppBar(
    badgeCount: Int,
    onDrawerMenuClick: () -> Unit,
    isTransparent: Boolean = true,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    hasDepartureAlarms: Boolean,
    onDepartureAlarmIconClick: () -> Unit,
    maxHeight: Int = -1,
    onEditButtonClick: () -> Unit = {},
    isEditButtonAllowed: Boolean = false,
    topAppBarState: TopAppBarState? = null,
    onHideEditButtonTooltip: () -> Unit = {},
) {
    val gradient = Brush.verticalGradient(listOf(AppTheme.colors.topBarBackground, ColorTokens.getColor48()))
    // A transparent bar adds no background. An opaque bar draws the gradient behind the content.
    // A maxHeight of -1 leaves the bar its own height.
    val modifier = Modifier.then(if (maxHeight >= 0) Modifier.heightIn(max = maxHeight.dp) else Modifier).then(
        if (isTransparent) {
            Modifier
        } else Modifier.background(gradient)
    )
    val colors = TopAppBarDefaults.generateTopAppBarColors(
        Color.Transparent,
        AppTheme.colors.background
    )

    // The three lambdas are positional: alarm icon, drawer button, then edit icon. Their order
    // must match topAppBarWithContent's parameters.
    topAppBarWithContent(
        {
            HomeActiveNotificationsIcon(
                hasDepartureAlarms,
                onDepartureAlarmIconClick,
                Modifier.withContentDescription(stringResource(R.string.alerts))
            )
        },
        modifier,
        {
            DrawerMenuButton(
                Modifier.padding(start = 8.dp),
                onDrawerMenuClick,
                badgeCount
            )
        },
        {
            // Using the edit button makes its tooltip needless.
            if (isEditButtonAllowed) {
                // When isEditButtonAllowed is false this slot emits nothing. The click hides the
                // tooltip before starting the edit.
                circleIconButton(
                    IconType.HomeEdit,
                    { onHideEditButtonTooltip(); onEditButtonClick() },
                    Modifier.withContentDescription(stringResource(R.string.home_edit_button)),
                    size = 40.dp,
                )
            }
        },
        colors = colors,
        scrollBehavior = scrollBehavior ?: topAppBarState?.let { TopAppBarDefaults.pinnedScrollBehavior(it) }
    )
}

@Composable
private fun DrawerMenuButton(
    modifier: Modifier,
    onClick: () -> Unit,
    badgeCount: Int
) {
    // A Box lets the badge be aligned to the top-end corner of the button.
    Box(modifier) {
        circleIconButton(
            IconType.DrawerMenu,
            onClick,
            Modifier.withContentDescription(stringResource(R.string.home_drawer_menu)),
            size = 40.dp,
            contentColor = AppTheme.colors.primary,
            containerColor = AppTheme.colors.background,
            borderWidth = 2.dp
        )

        // Declared after the button, so it is drawn on top of it.
        CountBadge(
            badgeCount,
            maxCount = 99,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Composable
fun HomeContentOverlayContainer(
    showFeedbackButton: Boolean,
    showFeedbackTooltip: Boolean,
    canEditOriginAndDestination: Boolean,
    showEditButtonTooltip: Boolean,
    departureAlarmIconY: Dp,
    onEditButtonClick: () -> Unit,
    onEditButtonTooltipClick: () -> Unit,
    onFeedbackButtonClick: () -> Unit
) {
    // Fills the screen so children can align to its edges. Later children draw over earlier ones.
    Box(Modifier.fillMaxSize()) {
        if (showFeedbackButton) {
            // The top offset is 15% of screen height, for example 120dp on an 800dp-tall screen.
            // Because clickable follows the padding, only the tab itself responds to taps, not the
            // gap above it.
            HomeFeedbackButton(
                Modifier
                    .align(Alignment.TopStart)
                    .padding(top = (LocalConfiguration.current.screenHeightDp * 0.15).dp)
                    .clickable { onFeedbackButtonClick() }
            )
        }

        if (showFeedbackTooltip) {
            // The tip lines up vertically with departureAlarmIconY and is 45% of screen width
            // wide, for example 180dp on a 400dp-wide screen.
            NTFeatureTip(
                stringResource(R.string.home_feedback_tooltip),
                Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = DimenTokens.dimension02,
                        top = departureAlarmIconY
                    )
                    .width((LocalConfiguration.current.screenWidthDp * 0.45).dp)
            )
        }

        // Always composed. Whether the button or its placeholder appears is decided inside, from
        // canEditOriginAndDestination.
        HomeEditButtonWithTooltip(
            canEditOriginAndDestination,
            showEditButtonTooltip,
            Modifier.align(Alignment.BottomCenter),
            onEditButtonClick,
            onEditButtonTooltipClick
        )
    }
}

@Composable
fun HomeEditButton(canEditOriginAndDestination: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val buttonPadding = DimenTokens.dimension05
    // Last measured button height, kept so the placeholder takes the same space
    var buttonHeight by rememberSaveable(saver = dpStateSaver()) {
        // Before any measurement, the guess is dimension10 plus the button padding on both sides.
        // dpStateSaver lets the measured value survive recreation, so a placeholder shown
        // afterwards still matches.
        mutableStateOf(DimenTokens.dimension10 + buttonPadding * 2)
    }

    if (canEditOriginAndDestination) {
        // MeasureHeight reports the wrapped button's height into buttonHeight on each measurement.
        // The caller's modifier applies only here, not to the Spacer.
        MeasureHeight(
            { buttonHeight = it },
            modifier,
            Alignment.BottomCenter
        ) {
            NTButton(
                stringResource(R.string.home_edit_button),
                onClick,
                Modifier.padding(buttonPadding),
                style = ButtonStyle.Secondary,
                icon = IconType.HomeEdit
            )
        }
    } else {
        // The placeholder keeps the Column the same height, so content aligned against it stays in
        // place when the button is hidden.
        Spacer(modifier = Modifier.height(buttonHeight))
    }
}

@Composable
fun HomeEditButtonWithTooltip(
    canEditOriginAndDestination: Boolean,
    showTooltip: Boolean,
    modifier: Modifier = Modifier,
    onEditButtonClick: () -> Unit = {},
    onEditButtonTooltipClick: () -> Unit = {}
) {
    // The Column stacks the tip above the button and centers both horizontally.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Offset does not change layout size, so the 8dp shift makes the tip overlap the button
        // slightly without moving it. The 58dp horizontal padding narrows the tip.
        if (showTooltip && canEditOriginAndDestination) {
            NTFeatureTip(
                stringResource(R.string.home_edit_button_tooltip),
                Modifier
                    .offset(y = 8.dp)
                    .padding(horizontal = 58.dp)
                    .clickable { onEditButtonTooltipClick() },
                position = FeatureTipPosition.BottomCenter
            )
        }

        // No modifier is passed, so the button uses its default and sits in the Column's centred
        // layout.
        HomeEditButton(
            canEditOriginAndDestination,
            onEditButtonClick
        )
    }
}
