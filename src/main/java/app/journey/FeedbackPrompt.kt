/*
 * Decides when to ask for feedback. After the dismissal time stored in preferences plus the
 * retention period, each recorded prompt raises a counter. Feedback is shown once that counter
 * reaches 10.
 */
package app.journey

import app.preferences.FeedbackPreferences
import java.time.Instant

class FeedbackPrompt(private val feedbackPrefs: FeedbackPreferences) {

    private fun isFeedbackDue(): Boolean {
        return Instant.now() >= Instant.ofEpochMilli(feedbackPrefs.feedbackDismissedEpoch)
            .plus(retentionPeriod)
    }

    fun recordPromptShown() {
        if (isFeedbackDue()) {
            feedbackPrefs.appInstancesSinceDismissFeedback =
                feedbackPrefs.appInstancesSinceDismissFeedback + 1
        }
    }

    /**
     * Both conditions must hold, so a high counter alone does not trigger feedback before the
     * period has passed.
     */
    fun shouldShowFeedback(): Boolean = isFeedbackDue() && feedbackPrefs.appInstancesSinceDismissFeedback >= 10
}
