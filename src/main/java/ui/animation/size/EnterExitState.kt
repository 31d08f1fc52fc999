/*
 * Pairs an enter and an exit transition with a size transform and an alpha held in Compose float
 * state, so reading animatedAlpha during composition follows that state.
 */
package ui.animation.size

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal class EnterExitState(
    val enter: EnterTransition,
    val exit: ExitTransition,
    alpha: Float = 0f,
    var transform: SizeTransform = SizeTransform(),
) {
    private val alpha: MutableFloatState = mutableFloatStateOf(alpha)
    val animatedAlpha: Float
        get() = alpha.floatValue
}
