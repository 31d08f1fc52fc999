package ui.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

/**
 * Reports the pager's current page to setCurrentScreen: the first page on entering the
 * composition, then every page the pager moves to, so each page is logged as a screen.
 */
@Composable
fun NTTabsWithPager(
    pagerState: PagerState,
    setCurrentScreen: (Int) -> Unit,
) {
    val onPage by rememberUpdatedState(setCurrentScreen)
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { onPage(it) }
    }
}
