/*
 * Converts between the API's cart person and an editable, Parcelable form. Each field is a pair of
 * its value and a flag. fromApiCartPerson builds an instance from an API person. toApiCartPerson
 * turns it back into a request body for cart updates.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.Gender
import nl.dralara.services.api.model.ApiCartPerson
import app.android.util.dateIsoToDmy

/**
 * id is required, while every other value may be null. Its flag records whether the API supplied
 * it.
 */
@Parcelize
data class PersonalData(
    val id: String,
    val firstName: Pair<String?, Boolean>,
    val lastName: Pair<String?, Boolean>,
    val age: Pair<Int?, Boolean>,
    val dateOfBirth: Pair<String?, Boolean>,
    val gender: Pair<Gender?, Boolean>,
    val phoneNumber: Pair<String?, Boolean>,
    val email: Pair<String?, Boolean>
) : Parcelable {

    /**
     * Only the first element of each pair is sent, so the flags never reach the API. The date of
     * birth is sent in the form it is stored in the pair.
     */
    fun toApiCartPerson(): ApiCartPerson =
        ApiCartPerson(
            id = id,
            firstName = firstName.first,
            lastName = lastName.first,
            age = age.first,
            dateOfBirth = dateOfBirth.first,
            gender = gender.first,
            phoneNumber = phoneNumber.first,
            email = email.first
        )

    /**
     * No PersonalData is produced when the API person lacks an id. The date-of-birth flag checks
     * the raw ISO value before dateIsoToDmy converts it for display.
     */
    companion object {
        // Each field pairs the value with whether the API supplied it.
        fun fromApiCartPerson(person: ApiCartPerson): PersonalData? =
            person.id?.let { id ->
                PersonalData(
                    id = id,
                    firstName = Pair(
                        person.firstName,
                        person.firstName != null
                    ),
                    lastName = Pair(
                        person.lastName,
                        person.lastName != null
                    ),
                    age = Pair(
                        person.age,
                        person.age != null
                    ),
                    dateOfBirth = Pair(
                        dateIsoToDmy(person.dateOfBirth),
                        person.dateOfBirth != null
                    ),
                    gender = Pair(
                        person.gender,
                        person.gender != null
                    ),
                    phoneNumber = Pair(
                        person.phoneNumber,
                        person.phoneNumber != null
                    ),
                    email = Pair(
                        person.email,
                        person.email != null
                    )
                )
            }
    }
}
