package ui.animation.size

import Y.m0_2
import Y.z0_2
import androidx.compose.animation.a_2
import androidx.compose.animation.h_2
import androidx.compose.animation.j_2

internal class EnterExitState(
    val enter: h_2,
    val exit: j_2,
    alpha: Float = 0f,
    var transform: SizeTransform = a_2.d(),
) {
    private val alpha: m0_2 = z0_2.a(alpha)
    /**
     * Reads the held value on every access instead of caching it.
     */
    val animatedAlpha: Float
        get() = alpha.a()
}
