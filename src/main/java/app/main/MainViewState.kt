/*
 * Main screen state, where isHomeNotStarted is true only when the startup stage is Home and the
 * app has not started yet.
 */
package app.main

import app.model.FeatureOnboarding

internal data class MainViewState(
    val startupState: StartupState,
    val isAppStarted: Boolean,
    val featureOnBoardings: List<FeatureOnboarding>,
) {
    val isHomeNotStarted = when (startupState) {
        StartupState.ConsentOnboarding,
        StartupState.FeatureOnboarding,
        -> false

        StartupState.Home -> !isAppStarted
    }
}
