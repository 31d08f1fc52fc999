/*
 * Groups the three support actions that the screen shows together.
 */
package nl.dralara.ui.features.rental.support

data class RentalSupportViewState(
    val dial: RentalSupportAction.Dial,
    val email: RentalSupportAction.Email,
    val faq: RentalSupportAction.ExternalLink
)
