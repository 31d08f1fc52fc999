@file:OptIn(ExperimentalMaterial3Api::class)

package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.generateTopAppBarColors

/** The full height of the content under a collapsible top bar (a search bar with its padding). */
private val TopBarContentMaxHeight: Dp = DimenTokens.dimension13

/**
 * The top bar in the screens' top-bar colour, its title and icons in the colour drawn on it.
 */
@Composable
fun TopAppBarDefaults.appBarColors() = generateTopAppBarColors(
    containerColor = AppTheme.colors.topBarBackground,
    contentColor = AppTheme.colors.onBackground,
)

/**
 * A top bar's navigation button showing [icon].
 */
@Composable
fun TopBackButton(onClick: () -> Unit, icon: @Composable () -> Unit) {
    IconButton(onClick = onClick, content = icon)
}

/**
 * The height of the content below the top bar: full while the bar is expanded, shrinking to
 * nothing as [scrollBehavior] collapses the bar.
 */
@Composable
fun rememberTopBarContentHeight(scrollBehavior: TopAppBarScrollBehavior): State<Dp> =
    remember(scrollBehavior) {
        derivedStateOf { TopBarContentMaxHeight * (1f - scrollBehavior.state.collapsedFraction) }
    }

/**
 * Content under the top bar, in its colour, cut to [height] from the bottom up so that it slides
 * away under the bar as the bar collapses.
 */
@Composable
fun CollapsibleTopBarContent(
    height: Dp,
    backgroundColor: Color,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(backgroundColor)
            .clipToBounds()
            .wrapContentHeight(align = Alignment.Bottom, unbounded = true),
        contentAlignment = Alignment.BottomCenter,
        content = content,
    )
}
