/*
 * Forwards a consent accept click to the home view model's acceptConsent, ignoring the clicked
 * model.
 */
package nl.dralara.features.ui.home

import nl.dralara.features.ConsentInfoModel

internal class ConsentAcceptClickHandler(
    private val viewModel: HomeViewModel
) {
    fun onClick(ignored: ConsentInfoModel) {
        viewModel.acceptConsent()
    }
}
