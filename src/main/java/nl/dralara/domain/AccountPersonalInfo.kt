/*
 * Holds a name and email, validates them, and maps them to the reservation traveler API model.
 */
package nl.dralara.domain

import androidx.core.util.PatternsCompat
import nl.dralara.services.api.model.ApiReservationTraveler

data class AccountPersonalInfo(
    val firstName: String = "",
    val lastName: String = "",
    val emailAddress: String = "",
) : AccountData() {

    /**
     * Blank names, or an email that doesn't match the email pattern, make it invalid, so the empty
     * defaults fail.
     */
    override val isValid: Boolean
        get() = !firstName.isNullOrBlank() &&
            !lastName.isNullOrBlank() &&
            PatternsCompat.EMAIL_ADDRESS.matcher(emailAddress).matches()

    fun toApiReservationTraveler() =
        ApiReservationTraveler(
            firstName,
            lastName,
            emailAddress,
        )
}
