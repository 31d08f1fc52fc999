package analytics

import androidx.annotation.StringRes
import nl.dralara.R

/**
 * The part of a rental that the trip screen shows; each is logged as its own screen view.
 */
enum class LegType(@StringRes val screenStringRes: Int) {
    RentalLeg(R.string.analytics_screen_rental_leg),
    RentalPayment(R.string.analytics_screen_rental_payment),
    RentalReturn(R.string.analytics_screen_rental_return),
}
