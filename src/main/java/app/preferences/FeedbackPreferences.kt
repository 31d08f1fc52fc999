/*
 * Persists the chosen feedback rating, the dismissal epoch, and a count of app instances since
 * feedback was dismissed.
 */
package app.preferences

import android.content.SharedPreferences
import app.home.FeedbackScore

class FeedbackPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var chosenFeedbackRating by NullableEnumPreference(FeedbackScore::class.java)

    var feedbackDismissedEpoch by LongPreference()

    var appInstancesSinceDismissFeedback by LongPreference()
}
