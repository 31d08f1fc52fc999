/*
 * Emoji callback that passes the chosen FeedbackEmoji unchanged to the view model's onEmojiChosen.
 */
package nl.dralara.ui.features.home

import app.home.FeedbackEmoji

internal class EmojiButtonHandler(
    private val fragment: HomeFragment,
) : (FeedbackEmoji) -> Unit {
    override fun invoke(emojiButton: FeedbackEmoji) = fragment.viewModel.onEmojiChosen(emojiButton)
}
