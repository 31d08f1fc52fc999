package app.model

import nl.dralara.R

/**
 * A page of the feature onboarding that MainActivity shows after the consent onboarding. screen
 * is the page's analytics screen name.
 */
enum class FeatureOnboarding(val screen: Int) {
    PushNotifications(R.string.screen_feature_onboarding_push_notifications),
}
