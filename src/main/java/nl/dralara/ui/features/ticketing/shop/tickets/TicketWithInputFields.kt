/*
 * Pairs a ticket with its input fields and turns the entered values into API request models. Each
 * value is read through findInputField, which takes the first field of a data type and throws
 * NoSuchElementException if the ticket has none of that type. So toApiCartPerson needs FirstName,
 * LastName, DateOfBirth, Age, Gender, PhoneNumber and Email fields, and toApiPersonInfo needs all
 * of those except Age, PhoneNumber and Email. Values are cast with as?, so a value of the wrong
 * type becomes null.
 */
package nl.dralara.ui.features.ticketing.shop.tickets

import android.os.Parcelable
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.Gender
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.calculateAge
import nl.dralara.domain.parseLocalDate
import nl.dralara.services.api.model.ApiCartPerson
import nl.dralara.services.api.model.ApiPersonInfo
import nl.dralara.services.api.model.ApiUpdateCartItem
import app.android.util.dateDmyToIso

@Parcelize
public data class TicketWithInputFields(
    val id: Int? = null,
    val personId: String? = null,
    val name: String,
    // Input fields are not written to the parcel; they come back empty.
    @IgnoredOnParcel
    val inputFields: List<InputField<*>> = emptyList(),
) : Parcelable {

    private fun findInputField(inputType: NTInputDataType): InputField<*> {
        return inputFields.first { it.inputDataType == inputType }
    }

    private fun getFieldValue(inputType: NTInputDataType): Any? {
        return findInputField(inputType).value
    }

    fun hasVisibleInputField(): Boolean {
        return inputFields.any { it.showInputField }
    }

    fun allFieldsValid(): Boolean {
        return inputFields.all { it.isValid() }
    }

    fun toApiCartPerson(): ApiCartPerson {
        // A date of birth that is not a String becomes null here before the conversion.
        val dob = getFieldValue(NTInputDataType.DateOfBirth) as? String
        val isoDob = dateDmyToIso(dob)
        // Without an entered age, a mandatory age is derived from the date of birth.
        val age = (
            findInputField(NTInputDataType.Age).value
                ?: dob
                    .takeIf { findInputField(NTInputDataType.Age).isMandatory }
                    ?.parseLocalDate()
                    ?.calculateAge()
            ) as? Int

        // The person id may be null, for example when the ticket was built without one.
        return ApiCartPerson(
            id = personId,
            firstName = getFieldValue(NTInputDataType.FirstName) as? String,
            lastName = getFieldValue(NTInputDataType.LastName) as? String,
            age = age,
            dateOfBirth = isoDob,
            gender = getFieldValue(NTInputDataType.Gender) as? Gender,
            phoneNumber = getFieldValue(NTInputDataType.PhoneNumber) as? String,
            email = getFieldValue(NTInputDataType.Email) as? String,
        )
    }

    /**
     * The id passed in is used, not personId.
     */
    fun toApiPersonInfo(id: String): ApiPersonInfo {
        val firstName = getFieldValue(NTInputDataType.FirstName) as? String
        val lastName = getFieldValue(NTInputDataType.LastName) as? String
        val dateOfBirth = getFieldValue(NTInputDataType.DateOfBirth) as? String
        val isoDateOfBirth = dateOfBirth?.let {
            // The strict dd-MM-yyyy pattern turns "05-03-1990" into "1990-03-05" through
            // LocalDate's ISO toString; any other layout throws DateTimeParseException.
            val localDate = LocalDate.parse(it, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            localDate.toString()
        }
        val gender = getFieldValue(NTInputDataType.Gender) as? Gender

        return ApiPersonInfo(
            id = id,
            name = firstName,
            surname = lastName,
            dateOfBirth = isoDateOfBirth,
            gender = gender,
        )
    }

    /**
     * A ticket without a cart item id gives null, and then no person is built, so missing fields
     * cannot throw here.
     */
    fun toApiUpdateCartItem(): ApiUpdateCartItem? {
        return id?.let {
            ApiUpdateCartItem(
                cartItemId = it,
                person = toApiCartPerson(),
            )
        }
    }
}
