/*
 * Forwards RentalFacilitiesArguments unchanged to the fragment's openRentalFacilities, exactly as
 * RentalFacilitiesClickHandler does, with no logging.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments

internal class RentalFacilitiesOpenHandler(private val fragment: JourneyDetailFragment) :
    (RentalFacilitiesArguments) -> Unit {
    override fun invoke(p1: RentalFacilitiesArguments) = onRentalFacilitiesOpen(p1)
    private fun onRentalFacilitiesOpen(args: RentalFacilitiesArguments) {
        fragment.openRentalFacilities(args)
    }
}
