package nl.dralara.ui.features.home

import nl.dralara.R

internal class AlertActionClick(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        // Uses the same handleAction as SnackbarActionClick; only the string key differs.
        fragment.viewModel.trackAnalyticsEvent(R.string.to_settings)
    }
}
