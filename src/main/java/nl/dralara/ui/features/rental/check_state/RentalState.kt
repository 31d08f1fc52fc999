package nl.dralara.ui.features.rental.check_state

import nl.dralara.ui.features.rental.domain.RentalContext

/**
 * What the rental check found: a rental whose trip is under way (with what the trip screen
 * needs), or none.
 */
sealed class RentalState {
    data class Active(val rentalContext: RentalContext) : RentalState()

    data object Inactive : RentalState()
}
