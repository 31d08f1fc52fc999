/*
 * Builds a ticket whose fields hold a first name and a day-month-year date of birth and converts
 * it into the cart request. The test checks that the person has the name, the date in ISO form and
 * a whole-year age counted up to today.
 */
package nl.dralara.ui.features.ticketing.shop.tickets

import java.time.LocalDate
import java.time.Period
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import org.junit.Assert.assertEquals
import org.junit.Test

/** T5: a traveller's entered data goes to the cart with an ISO date of birth and, where asked, the age it gives. */
class TicketWithInputFieldsTest {

    @Test
    fun aMandatoryAgeIsDerivedFromTheDateOfBirth() {
        val ticket = TicketWithInputFields(
            id = 7,
            name = "Day ticket Coast",
            inputFields = listOf(
                InputField<String>(NTInputDataType.FirstName, isMandatory = true, defaultValue = "Anna"),
                InputField<String>(NTInputDataType.LastName),
                InputField<String>(NTInputDataType.DateOfBirth, isMandatory = true, defaultValue = "01-02-2000"),
                InputField<Int>(NTInputDataType.Age, isMandatory = true),
                InputField<Any>(NTInputDataType.Gender),
                InputField<String>(NTInputDataType.PhoneNumber),
                InputField<String>(NTInputDataType.Email),
            ),
        )

        // Both !! fail the test with an exception if the conversion or its person comes back null.
        val person = ticket.toApiUpdateCartItem()!!.person!!
        assertEquals("Anna", person.firstName)
        // "01-02-2000" is read as day-month-year, so it becomes the first of February, 2000-02-01.
        assertEquals("2000-02-01", person.dateOfBirth)
        // The expected age is computed at run time, so the test holds on any day: for example 24
        // on 2025-01-31 and 25 from 2025-02-01.
        assertEquals(Period.between(LocalDate.of(2000, 2, 1), LocalDate.now()).years, person.age)
    }
}
