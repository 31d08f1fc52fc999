/*
 * Logs the retry analytics event first, then calls the view model's onboardingShownSet.
 */
package nl.dralara.ui.features.home

import nl.dralara.R

internal class ErrorRetryAction(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsService.trackEvent(R.string.retry)
        fragment.viewModel.onboardingShownSet()
    }
}
