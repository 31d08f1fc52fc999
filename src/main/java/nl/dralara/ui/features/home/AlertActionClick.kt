package nl.dralara.ui.features.home

import nl.dralara.R

internal class AlertActionClick(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        // Dismisses the feedback request through the same call as SnackbarActionClick; only the
        // string key differs.
        fragment.viewModel.trackAnalyticsEvent(R.string.to_settings)
    }
}
