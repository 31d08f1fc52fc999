package app.main

/**
 * The screen MainActivity shows after the splash: the consent onboarding until the user has
 * answered it, then the feature onboarding while it has pages left, then home.
 */
enum class StartupState {
    ConsentOnboarding,
    FeatureOnboarding,
    Home,
}
