/*
 * Makes a pager seem endless by giving it Int.MAX_VALUE pages and mapping each page back to an
 * item.
 */
package nl.dralara.base

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun <T : Any> NTEndlessHorizontalPager(
    modifier: Modifier = Modifier,
    // Starts in the middle so the user can swipe endlessly in both directions
    state: PagerState = rememberPagerState(initialPage = Int.MAX_VALUE / 2, pageCount = { Int.MAX_VALUE }),
    items: List<T>,
    pageSpacing: Dp = 0.dp,
    pageContent: @Composable (T) -> Unit
) {
    // The page index modulo the list size picks the item, so items must be non-empty. Start page
    // 1073741823 maps to index 0 for three items, index 1 for two.
    HorizontalPager(
        state = state,
        pageSpacing = pageSpacing,
        modifier = modifier
    ) { page: Int ->
        pageContent.invoke(items[page % items.size])
    }
}
