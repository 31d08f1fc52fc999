/*
 * Extensions that play a LottieAnimation request on a LottieAnimationView. playAnimationWithTint
 * loads the raw resource, optionally tints every layer, and then calls playAnimation.
 * playAnimation applies the repeat count and frame window, and stops playback and calls onFinished
 * once the request's repeat counter reports it is used up.
 */
package app.ui.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback

fun LottieAnimationView.playAnimation(
    animation: LottieAnimation,
    onFinished: () -> Unit = {},
) {
    repeatCount = animation.repeatCount
    animation.frameRange?.let { (start, end) ->
        setMinAndMaxFrame(start.toInt(), end.toInt())
    }
    addAnimatorUpdateListener { animator ->
        if (animator.animatedFraction != 1f) return@addAnimatorUpdateListener
        val shouldFinish = animation.advanceRepeat()
        if (!shouldFinish) return@addAnimatorUpdateListener
        // This removes every update listener on the view, including any added elsewhere, before
        // cancelling.
        removeAllUpdateListeners()
        cancelAnimation()
        onFinished()
    }
    playAnimation()
}

fun LottieAnimationView.setPlayingReversed(
    reversed: Boolean = false,
) {
    // Reversed playback starts at the last frame with speed -1, so it runs back to the first
    // frame.
    progress = if (reversed) 1f else 0f
    speed = if (reversed) -1f else 1f
    playAnimation()
}

fun LottieAnimationView.playAnimationWithTint(
    animation: LottieAnimation,
    tint: Int? = null,
    onFinished: () -> Unit = {},
) {
    setAnimation(animation.rawRes)
    tint?.let { applyTintColor(it) }
    playAnimation(animation, onFinished)
}

fun LottieAnimationView.applyTintColor(tint: Int) {
    // KeyPath "**" matches every layer, and SRC_ATOP paints the tint over each colored area.
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, SimpleLottieValueCallback { _ ->
        PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
    })
}
