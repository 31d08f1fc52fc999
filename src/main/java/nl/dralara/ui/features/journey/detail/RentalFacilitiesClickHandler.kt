/*
 * Callback that passes RentalFacilitiesArguments unchanged to the fragment's openRentalFacilities,
 * with no logging.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments

internal class RentalFacilitiesClickHandler(private val fragment: JourneyDetailFragment) :
    (RentalFacilitiesArguments) -> Unit {
    override fun invoke(p1: RentalFacilitiesArguments) = onRentalFacilitiesClick(p1)
    private fun onRentalFacilitiesClick(args: RentalFacilitiesArguments) {
        fragment.openRentalFacilities(args)
    }
}
