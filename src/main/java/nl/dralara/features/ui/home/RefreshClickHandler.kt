/*
 * Forwards a refresh click from an error model to the view model's refresh.
 */
package nl.dralara.features.ui.home

import nl.dralara.features.ErrorModel

internal class RefreshClickHandler(
    private val viewModel: HomeViewModel
) {
    fun onClick(ignored: ErrorModel) {
        viewModel.refresh()
    }
}
