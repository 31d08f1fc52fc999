/*
 * Builds the app's Material 3 top app bars. NTTopAppBar takes a plain-text title, and
 * topAppBarWithContent takes any title composable; both use the always-dark colours by default.
 * Every colour preset goes through generateTopAppBarColors, which pairs one container colour with
 * one content colour. animatedTopSpace turns the scroll collapse into an animated Dp, which fits
 * the topOffset of scrollAnimatedBackground. The file-level opt-in is needed because TopAppBar and
 * its scroll behavior are experimental APIs.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.components.nativecomposable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ColorTokens
import app.theme.DimenTokens
import androidx.compose.ui.text.style.TextAlign

// The content colour is shared by the navigation icon, the title and the actions.
@Composable
fun TopAppBarDefaults.generateTopAppBarColors(
    containerColor: Color,
    contentColor: Color,
    scrolledContainerColor: Color = containerColor,
): TopAppBarColors = with(contentColor) {
    // with(contentColor) makes this the content colour, so all three content slots get the same
    // value. Since scrolledContainerColor defaults to containerColor, the bar keeps one colour
    // while scrolling unless a second colour is passed.
    TopAppBarDefaults.topAppBarColors(
        containerColor = containerColor,
        scrolledContainerColor = scrolledContainerColor,
        navigationIconContentColor = this,
        titleContentColor = this,
        actionIconContentColor = this
    )
}

@Composable
fun backButton(onClick: () -> Unit) {
    NTIconButton(
        onClick = onClick,
        icon = TopAppBarComposables.navigationIconSlot
    )
}

@Composable
fun closeButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = IconType.Close.iconRes,
    onClick: () -> Unit
) {
    // A null iconRes falls back to the standard close icon. Any other resource keeps the Close
    // content description, so a different glyph is still described as close.
    NTIconButton(
        modifier = modifier,
        onClick = onClick,
        // The Close type's own icon carries its word in the button, as other icon buttons' do.
        icon = {
            if (iconRes == null || iconRes == IconType.Close.iconRes) NTIcon(IconType.Close)
            else NTIcon(res = iconRes, contentDescriptionRes = IconType.Close.contentDescriptionRes)
        }
    )
}

@Composable
internal fun topAppBarWithContent(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = TopAppBarComposables.actionsSlot,
    colors: TopAppBarColors = TopAppBarDefaults.alwaysDarkTopAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // The content lambda goes straight into the title slot, so the caller controls text style and
    // length, unlike NTTopAppBar.
    TopAppBar(
        title = content,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

@Composable
fun NTTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = TopAppBarComposables.actionsSlot,
    colors: TopAppBarColors = TopAppBarDefaults.alwaysDarkTopAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // A null scrollBehavior leaves the bar fixed, so it does not react to scrolling.
    TopAppBar(
        title = { topAppBarTitle(title) },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

@Composable
fun topAppBarTitle(title: String) {
    // maxLines = 1 keeps even a long title on a single line.
    NTText(
        text = title,
        style = AppTheme.typography.boldLarge,
        maxLines = 1,
        textAlign = TextAlign.Start
    )
}

@Composable
fun TopAppBarDefaults.alwaysDarkTopAppBarColors() = generateTopAppBarColors(
    containerColor = ColorTokens.getColor09(),
    contentColor = ColorTokens.getColor38()
)

@Composable
fun TopAppBarDefaults.backgroundTopAppBarColors() = generateTopAppBarColors(
    containerColor = AppTheme.colors.background,
    contentColor = AppTheme.colors.onBackground
)

@Composable
fun TopAppBarDefaults.negativeProminentTopAppBarColors() = generateTopAppBarColors(
    containerColor = AppTheme.colors.surfaceProminentNegative,
    contentColor = AppTheme.colors.onSurfaceProminentNegative
)

@Composable
fun TopAppBarDefaults.prominentTopAppBarColors() = generateTopAppBarColors(
    containerColor = AppTheme.colors.surfaceProminentInfo,
    contentColor = AppTheme.colors.onSurfaceProminentInfo
)

@Composable
fun scrollAnimatedBackground(
    topOffset: Dp,
    color: Color = AppTheme.colors.surfaceProminentInfo,
    content: @Composable () -> Unit
) {
    // The background is applied before the padding, so the colour also fills the topOffset strip
    // above the content.
    Box(
        modifier = Modifier
            .background(color)
            .padding(top = topOffset)
    ) {
        content()
    }
}

@Composable
fun TopAppBarScrollBehavior.animatedTopSpace(): State<Dp> =
    animateDpAsState(
        targetValue = DimenTokens.dimension17 * state.collapsedFraction,
        label = "animationPadding"
    )
