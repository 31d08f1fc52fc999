package app.ui.extensions

import androidx.annotation.RawRes

/**
 * Description of a single Lottie playback request.
 *
 * @property repeatCount Number of times to repeat the animation.
 * @property frameRange Optional sub-range of [start, end] frames to play.
 * @property rawRes The `R.raw` resource id of the Lottie JSON.
 */
data class LottieAnimation(
    @RawRes val rawRes: Int,
    val repeatCount: Int = 0,
    val frameRange: Pair<Number, Number>? = null,
) {
    /**
     * Declared in the body, so it is excluded from equals, hashCode and copy; a copy starts again
     * from repeatCount.
     */
    private var remainingRepeats = repeatCount

    /**
     * Decrements the internal repeat counter when a positive repeat count is set.
     *
     * @return `true` when all repeats have been consumed and the caller
     *   should stop replaying.
     */
    @Suppress("ReturnCount")
    fun advanceRepeat(): Boolean {
        // With zero the first call returns true; a negative count always returns false. With
        // repeatCount 2, calls return false, then true.
        if (repeatCount <= 0) return remainingRepeats == 0
        remainingRepeats -= 1
        return remainingRepeats == 0
    }
}
