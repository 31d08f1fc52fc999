package nl.dralara.rental.ui.trip

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

/**
 * Where the rental trip goes.
 */
abstract class RentalTripFragmentDirections private constructor() {
    companion object {
        /**
         * The rental support (FAQ) destination, by its id.
         */
        fun actionRentalTripToSupport(): NavDirections = ActionOnlyNavDirections(R.id.supportFaqFragment)
    }
}
