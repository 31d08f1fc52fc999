/*
 * Lazy-list item that draws PlayListAndCheckOutMissedButtons for the view state's playlistUrl. It
 * routes the buttons' URL-click and dismiss callbacks to calls on the hosting fragment.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import journey.detail.JourneyViewState
import journey.detail.PlayListAndCheckOutMissedButtons

internal class ExternalLinkItem(
    private val viewState: JourneyViewState,
    private val fragment: JourneyDetailFragment,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        PlayListAndCheckOutMissedButtons(
            playlistUrl = viewState.playlistUrl,
            onUrlClick = { url ->
                openLink(
                    fragment = fragment,
                    url = url,
                )
            },
            onDismiss = {
                dismissLink(fragment = fragment)
            },
        )
    }

    private fun openLink(
        fragment: JourneyDetailFragment,
        url: String,
    ) {
        // The clicked URL goes unchanged to the fragment's playlist opener.
        fragment.openPlaylist(url)
    }

    private fun dismissLink(fragment: JourneyDetailFragment) {
        // Dismissing is handled entirely by calling the fragment's openAdvice.
        fragment.openAdvice()
    }
}
