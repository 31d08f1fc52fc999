package app.preferences

import android.content.SharedPreferences
import app.home.FeedbackScore

/**
 * Each property is read from and written to the SharedPreferences passed in here.
 */
internal class FeedbackPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var chosenFeedbackRating by NullableEnumPreference<FeedbackScore>()

    var feedbackDismissedEpoch by LongPreference()

    var appInstancesSinceDismissFeedback by LongPreference()
}
