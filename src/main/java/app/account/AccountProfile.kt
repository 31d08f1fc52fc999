package app.account

import nl.dralara.domain.Gender

/**
 * The account holder's personal details as the app keeps them on the device (AccountStateHolder):
 * used to prefill forms. Every field is null until known.
 */
data class AccountProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val age: Int? = null,
    val dateOfBirth: String? = null,
    val gender: Gender? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
)
