package app.account

import androidx.core.util.PatternsCompat
import nl.dralara.domain.Gender

/**
 * The account holder's personal details as the app keeps them on the device (AccountStateHolder):
 * entered on the account info screens and used to prefill forms. Names and e-mail address are
 * empty, the other details null, until known.
 */
data class AccountProfile(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phoneNumber: String? = null,
    val age: Int? = null,
    val dateOfBirth: String? = null,
    val gender: Gender? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
) : AccountInfo {
    /** Both names given and a well-formed e-mail address, as a rental booking needs them. */
    override val isComplete: Boolean
        get() = firstName.isNotBlank() && lastName.isNotBlank() && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
}
