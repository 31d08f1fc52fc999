package app.config

import android.view.MotionEvent

/**
 * Utility class to detect rapid successive touch events.
 */
abstract class TouchDebounce {
    /**
     * lastTapTime lives in the companion, so every caller shares one tap history.
     */
    companion object{
        /** Timestamp of the last recorded tap event */
        private var lastTapTime: Long = 0

        /**
         * Determines if the current touch event is considered part of a double tap
         * by comparing with the time of the previous tap.
         *
         * @param event The MotionEvent to evaluate
         * @return true if this event occurred within a rapid succession of the previous tap
         */
        fun isDoubleTap(event: MotionEvent): Boolean {
            // Only ACTION_DOWN is timed. Moves and ups neither count nor reset the timer.
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Get current timestamp
                    val currentTime = System.currentTimeMillis()
                    // Check if this tap occurred within 500ms of previous tap
                    val isConsecutiveTap = currentTime - lastTapTime < 500
                    // Update last tap time for future comparisons
                    lastTapTime = currentTime
                    // Return result of debounce check
                    isConsecutiveTap
                }

                else -> false// Don't process other motion events
            }
        }
    }
}
