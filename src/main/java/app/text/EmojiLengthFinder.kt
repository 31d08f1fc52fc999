package app.text

/**
 * Returns the size of the first emoji in a string. Supports multi-byte emojis.
 *
 * Emoji length is content-defined: ZWJ sequences must be examined for additional code points.
 * Adjusting isEmojiCodePoint() may be necessary as new emojis are implemented.
 */
class EmojiLengthFinder {
    /**
     * Each regional indicator lies outside the BMP, so in the String it takes two UTF-16 chars.
     */
    private val regionalIndicatorRange = IntRange(0x1F1E6, 0x1F1FF) // Regional indicator symbols
    private val tagRange = IntRange(0xE0020, 0xE007F) // Tag characters
    private val surrogateRange = IntRange(0xD800, 0xDFFF) // Surrogate pair code point range

    /**
     * Checks if a code point has the potential to be an emoji. Validating other code points in the current string is
     * necessary for accurate code point examination
     */
    private fun isEmojiCodePoint(codePoint: Int): Boolean {
        // Variation selectors, tags and combining marks are included so continuation code points
        // inside a sequence also count.
        if (codePoint !in 0x1F600..0x1F64F && // Emoticons
            codePoint !in 0x1F300..0x1F5FF && // Miscellaneous Symbols and Pictographs
            codePoint !in 0x1F680..0x1F6FF && // Transport and Map Symbols
            codePoint !in regionalIndicatorRange &&
            codePoint !in 0x2600..0x26FF && // Miscellaneous symbols
            codePoint !in 0x2700..0x27BF && // Dingbats
            codePoint !in tagRange &&
            codePoint !in 0xFE00..0xFE0F && // Variation selectors
            codePoint !in 0x1F900..0x1F9FF && // Supplemental Symbols and Pictographs
            codePoint !in 0x1F018..0x1F270 &&
            codePoint !in 0x238C..0x2454 &&
            codePoint !in 0x20D0..0x20FF) { // Combining marks for symbols
            return false
        }
        return true
    }

    /**
     * Returns the size of the first emoji in a string. Supports multi-byte emojis.
     */
    fun emojiLength(text: String): Int? {
        // text must be non-empty; codePointAt(0) throws on an empty string.
        val firstCodePoint = text.codePointAt(0)

        var skipZwjForPreviousEmoji = false // Set after a ZWJ, until the joined emoji follows

        if (!isEmojiCodePoint(firstCodePoint)) return null

        if (firstCodePoint in regionalIndicatorRange) { // Regional indicator
            // Index 2 is the char just after the first indicator's two UTF-16 units.
            return if (text.length > 2 && text.codePointAt(2) in regionalIndicatorRange) {
                2 // Two regional indicator emojis
            } else {
                null // Single regional indicator is not an emoji
            }
        }

        if (firstCodePoint == 0x1F3F4) { // Black flag
            // This walks char by char, so each supplementary tag is seen twice: once as the full
            // tag at its high surrogate, then as its low surrogate.
            for (index in 1 until text.length) {
                val cp = text.codePointAt(index)
                if (cp == 0xE007F) { // Cancel tag
                    // Returns the char index where the cancel tag starts.
                    return index
                } else if (cp in tagRange || cp in surrogateRange) { // Tag range or surrogate pair
                    continue
                } else {
                    return null // Invalid tag sequence
                }
            }
            return null
        }

        // A joined sequence needs at least emoji, ZWJ and emoji, which is three code points.
        if (text.codePointCount(0, text.length) >= 3) {
            var emojiEnd: Int? = null
            for (i in 1 until text.length) {
                val codePoint = text.codePointAt(i)
                // The low half of each pair is skipped; the full code point was already read at
                // the high half.
                if (codePoint in surrogateRange) { // Surrogate pair
                    continue // Skip surrogate pairs
                }

                // Emoji and ZWJ must alternate. For man, ZWJ, woman, the ZWJ sets the flag and the
                // woman sets emojiEnd to her char index.
                if (isEmojiCodePoint(codePoint) && skipZwjForPreviousEmoji) {
                    emojiEnd = i
                    skipZwjForPreviousEmoji = false
                } else if (codePoint == 0x200D && !skipZwjForPreviousEmoji) { // Zero Width Joiner
                    skipZwjForPreviousEmoji = true
                } else {
                    // Anything else ends the sequence, including a second ZWJ in a row.
                    return i - 1 // Return new emoji index if not a valid emoji continuation
                }

            }
            return emojiEnd
        } else if (text.length > 1) {
            if (text.codePointAt(1) in surrogateRange) return 1  // Surrogate pair length is 1
        }
        return 0
    }
}
