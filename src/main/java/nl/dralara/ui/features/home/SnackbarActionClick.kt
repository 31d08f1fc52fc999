/*
 * Passes the to_homeActivity string key to the view model's trackAnalyticsEvent; AlertActionClick
 * makes the same call with to_settings.
 */
package nl.dralara.ui.features.home

import nl.dralara.R

internal class SnackbarActionClick(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.trackAnalyticsEvent(R.string.to_homeActivity)
    }
}
