package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.TabRow

/**
 * A row of tabs, one per title, over a pager with a page per tab: a tap on a tab scrolls the pager
 * to its page, and a swipe moves the selected tab along. [onPageSelected] hears the first page on
 * entering the composition and every page the pager settles on after that.
 */
@Composable
fun NTTabsWithPager(
    titles: List<String>,
    content: @Composable (page: Int) -> Unit,
    modifier: Modifier = Modifier,
    onPageSelected: (Int) -> Unit = {},
) {
    val pagerState = rememberPagerState { titles.size }
    val scope = rememberCoroutineScope()
    ui.pager.NTTabsWithPager(pagerState = pagerState, setCurrentScreen = onPageSelected)
    Column(modifier = modifier) {
        TabRow(selectedTabIndex = pagerState.currentPage, modifier = Modifier.fillMaxWidth()) {
            titles.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { NTText(text = title) },
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            content(page)
        }
    }
}
