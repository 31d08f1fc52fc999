/*
 * Checks when InputField reports an error or a valid value, and which error the string checks for
 * names and age return first.
 */
package nl.dralara.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InputFieldTest {

    @Test
    fun aMandatoryFieldShowsNoErrorWhileEmptyAndOneForABadValue() {
        val email = InputField<String>(NTInputDataType.Email, isMandatory = true)
        // An empty mandatory field reports no error yet, but it is not valid either.
        assertFalse(email.isError())
        assertFalse(email.isValid())

        email.changeValue("not an address")
        assertTrue(email.isError())
        assertEquals(2132019383, email.errorTextRes)

        email.changeValue("someone@example.org")
        assertTrue(email.isValid())
    }

    @Test
    fun aShownOptionalFieldChecksATypedValue() {
        // Not mandatory, yet shown, so a typed value is still checked.
        val email = InputField<String>(NTInputDataType.Email, showInputField = true)
        email.changeValue("someone@example.org")
        assertTrue(email.isValid())

        email.changeValue("not an address")
        assertEquals(2132019383, email.errorTextRes)
    }

    @Test
    fun aTooLongNameReportsItsSizeBeforeItsCharacters() {
        // 51 characters that also begin with a digit; the error expected is the one for the
        // length.
        assertEquals(2132019385, ("1" + "a".repeat(50)).isFirstNameValid().errorId)
        assertEquals(2132019384, "R2D2".isLastNameValid().errorId)
        assertEquals(2132019378, "151".isAgeInputValid().errorId)
        // 151 fails and 150 passes, so 150 is the highest age accepted.
        assertTrue("150".isAgeInputValid().isValid())
    }
}
