package ui.components.nativecomposable

import Mj.J_2
import t0.u0_2
import v0.f_2

// Tick drawer for the slider track that draws nothing.
internal object NoOpTrackCallback : ck.q_2 {
    fun drawTick(scope: f_2, offset: Long, color: Long) {
    }

    /**
     * Unboxes the packed offset and color for drawTick, then returns J_2.a.
     */
    override fun q(receiver: Any?, offset: Any?, color: Any?): Any? {
        drawTick(receiver as f_2, (offset as s0.f_2).t(), (color as u0_2).y())
        return J_2.a
    }
}
