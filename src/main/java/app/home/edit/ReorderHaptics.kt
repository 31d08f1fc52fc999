/*
 * Maps reorder drag phases to haptic feedback: the returned handler picks a
 * HapticFeedbackConstants value for each DragPhase and plays it on the hosting view.
 */
package app.home.edit

import android.view.HapticFeedbackConstants
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun rememberReorderHapticFeedback(): HomeEditDragHandler {
    val view = LocalView.current
    // Unkeyed remember keeps one handler, holding the first-composition view.
    return remember {
        object : HomeEditDragHandler() {
            override fun onDragPhase(type: DragPhase) {
                val feedbackType = when (type) {
                    DragPhase.START -> HapticFeedbackConstants.DRAG_START
                    DragPhase.MOVE -> HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
                    DragPhase.END -> HapticFeedbackConstants.GESTURE_END
                }
                view.performHapticFeedback(feedbackType)
            }
        }
    }
}
