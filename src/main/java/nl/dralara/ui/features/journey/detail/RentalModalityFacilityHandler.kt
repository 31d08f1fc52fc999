/*
 * Callback for selecting a rental facility. The fragment call takes the facility id first and the
 * modality second, the reverse of the callback's parameter order.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.ui.features.rental.domain.RentalModality

internal class RentalModalityFacilityHandler(private val fragment: JourneyDetailFragment) :
    (RentalModality, String) -> Unit {
    override fun invoke(p1: RentalModality, p2: String) = onRentalFacilitySelected(p1, p2)

    private fun onRentalFacilitySelected(rentalModality: RentalModality, facilityId: String) {
        fragment.openQuaroDor(facilityId, rentalModality)
    }
}
