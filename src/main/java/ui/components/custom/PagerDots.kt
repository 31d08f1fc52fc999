/*
 * Draws one small circular dot for each of count pages and highlights the dot matching the pager's
 * current page modulo count. Tapping a dot animates the pager to that dot's page in the caller's
 * coroutine scope.
 */
package ui.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * If count is zero or negative, repeat draws nothing, so the modulus below is never evaluated.
 */
@Composable
fun PagerDots(
    count: Int,
    pagerState: PagerState,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // With count 3, pages 1, 4 and 7 all light dot 1, so a pager with more pages than dots wraps
    // around the dots.
    repeat(count) { index ->
        Spacer(
            modifier = Modifier
                .padding(4.dp)
                .clip(CircleShape)
                .background(
                    if (pagerState.currentPage % count == index) {
                        AppTheme.colors.activeIndicator
                    } else {
                        AppTheme.colors.inactiveIndicator
                    }
                )
                .size(8.dp)
                .clickable(
                    onClick = {
                        scope.launch {
                            // Jump to the dot's page within the current cycle of pages
                            val offset = pagerState.currentPage % count
                            // With current page 7, count 3 and dot 2 tapped, offset is 1 and the
                            // target is 8, within the cycle 6 to 8.
                            val page = pagerState.currentPage - offset + index
                            // animateScrollToPage suspends, which is why the click launches it in
                            // the given scope.
                            pagerState.animateScrollToPage(page)
                        }
                    }
                )
        )
    }
}
