/*
 * Checks that the phone field drops leading zeros as they are entered and reports the number
 * together with the calling code of the country of the locale it was built under, here the
 * Netherlands.
 */
package nl.dralara.ui.components.deprecated_view.phoneEditText

import android.widget.EditText
import java.util.Locale
import nl.dralara.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneEditTextTest {

    /** The field as a phone set to the Netherlands builds it. */
    private fun dutchPhoneEditText(): PhoneEditText {
        // The Dutch default applies only while the view is constructed, and finally restores the
        // previous default even if construction throws.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("nl", "NL"))
        return try { PhoneEditText(RuntimeEnvironment.getApplication()) } finally { Locale.setDefault(locale) }
    }

    @Test
    fun aLeadingZeroIsDroppedAndTheNumberReportedWithTheCountrysCallingCode() {
        val view = dutchPhoneEditText()
        val field = view.findViewById<EditText>(R.id.edit_text_phone)!!
        val reported = mutableListOf<Pair<String?, String>>()
        view.onPhoneNumberChanged = { prefix, number -> reported.add(prefix to number) }

        // "0651" loses its zero, leaving "651", and the last report pairs it with the Dutch prefix
        // "+31".
        field.setText("0651")

        assertEquals("651", field.text.toString())
        assertEquals("+31" to "651", reported.last())
    }

    @Test
    fun twoLeadingZerosAreBothDropped() {
        val view = dutchPhoneEditText()
        val field = view.findViewById<EditText>(R.id.edit_text_phone)!!

        field.setText("00651")

        assertEquals("651", field.text.toString())
    }
}
