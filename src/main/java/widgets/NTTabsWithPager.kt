package widgets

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
 * A row of tabs titled [tabs] over a pager with one page per tab: a tapped tab scrolls the pager to
 * its page and is reported through [onTabSelect]; [content] draws the page of an index.
 * [onPageSelected] hears the first page on entering the composition and every page the pager
 * settles on after that.
 */
@Composable
fun NTTabsWithPager(
    tabs: List<String>,
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit,
    onTabSelect: (Int) -> Unit = {},
    onPageSelected: (Int) -> Unit = {},
) {
    val pagerState = rememberPagerState { tabs.size }
    val scope = rememberCoroutineScope()
    ui.pager.NTTabsWithPager(pagerState = pagerState, setCurrentScreen = onPageSelected)
    Column(modifier = modifier) {
        TabRow(selectedTabIndex = pagerState.currentPage, modifier = Modifier.fillMaxWidth()) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        onTabSelect(index)
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { NTText(text = title) },
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            content(page)
        }
    }
}
