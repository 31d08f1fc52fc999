/*
 * Click callback whose only effect is the view model's applyConsentToggle call.
 */
package nl.dralara.ui.features.home

internal class RetryLoadAction(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.applyConsentToggle()
    }
}
