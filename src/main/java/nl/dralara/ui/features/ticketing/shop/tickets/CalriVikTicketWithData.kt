/*
 * Models one ticket as a name, a number and a list of typed input fields, and maps the values
 * entered in those fields to an ApiCartPerson for the cart API. The list helpers check visibility
 * and validity, and move a lastInput flag between fields. The parcel form holds only the name and
 * number.
 */
package nl.dralara.ui.features.ticketing.shop.tickets

import android.os.Parcel
import android.os.Parcelable

import nl.dralara.domain.Gender
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.calculateAge
import nl.dralara.domain.parseLocalDate
import nl.dralara.services.api.model.ApiCartPerson

data class CalriVikTicketWithData(
    val name: String,
    val ticketNumber: Int,
    val inputFields: List<InputField<*>> = listOf()
) : Parcelable {
    /**
     * first throws NoSuchElementException when no field has the type, so toApiCartPerson needs one
     * field for each of the seven types it reads.
     */
    private fun findInputField(inputType: NTInputDataType) = inputFields.first { it.inputDataType == inputType }
    private fun getInputValue(inputType: NTInputDataType) = findInputField(inputType).value
    fun hasVisibleInputFields() = inputFields.any { it.showInputField }
    /**
     * On an empty list this is true, and hasVisibleInputFields is false.
     */
    fun areAllInputFieldsValid() = inputFields.all { it.isValid() }

    fun clearLastInputFlags() = inputFields.forEach { it.lastInput = false }

    /**
     * Call clearLastInputFlags first so only one field stays flagged; throws when no field is
     * shown.
     */
    fun markLastInputField() {
        inputFields.last { it.showInputField }.lastInput = true
    }

    override fun describeContents() = 0

    // The input fields are not written, so a ticket read back from a parcel has none.
    override fun writeToParcel(out: Parcel, id: Int) = with(out) {
        writeString(name)
        writeInt(ticketNumber)
    }

    /**
     * Each value is cast with as?, so a value of another type becomes null rather than failing.
     */
    fun toApiCartPerson() = ApiCartPerson(
        firstName = getInputValue(NTInputDataType.FirstName) as? String,
        lastName = getInputValue(NTInputDataType.LastName) as? String,
        // An empty mandatory age is derived from the date of birth.
        age = (findInputField(NTInputDataType.Age).value
            ?: if (findInputField(NTInputDataType.Age).isMandatory) {
                (getInputValue(NTInputDataType.DateOfBirth) as? String)?.parseLocalDate()?.calculateAge()
            } else null) as? Int,
        dateOfBirth = getInputValue(NTInputDataType.DateOfBirth) as? String,
        gender = getInputValue(NTInputDataType.Gender) as? Gender,
        phoneNumber = getInputValue(NTInputDataType.PhoneNumber) as? String,
        email = getInputValue(NTInputDataType.Email) as? String
    )

    companion object {
        // JvmField exposes CREATOR as a static field, which is where Android looks up the creator.
        @JvmField
        val CREATOR: Parcelable.Creator<CalriVikTicketWithData> = TicketCreator()
    }

    class TicketCreator : Parcelable.Creator<CalriVikTicketWithData> {
        /**
         * Reads in the order writeToParcel wrote; inputFields falls back to the empty default, and
         * a null name throws.
         */
        override fun createFromParcel(parcel: Parcel) = CalriVikTicketWithData(
            name = parcel.readString()!!,
            ticketNumber = parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<CalriVikTicketWithData>(size)
    }
}
