/*
 * Provides one shared function object of the (DrawScope, Offset, Color) -> Unit callback shape,
 * whose invoke only forwards to an empty method.
 */
package ui.components.nativecomposable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Tick drawer for the slider track that draws nothing.
internal object NoOpTrackCallback : (DrawScope, Offset, Color) -> Unit {
    fun drawTick(scope: DrawScope, offset: Offset, color: Color) {
    }

    override fun invoke(receiver: DrawScope, offset: Offset, color: Color) {
        drawTick(receiver, offset, color)
    }
}
