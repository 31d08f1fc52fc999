/*
 * Animates a pager one page back and suspends until the scroll animation ends.
 */
package app.tickets

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.seekPreviousCoroutine(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
