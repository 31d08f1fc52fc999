// Stand-in for the country picker library's view parts (not served): the countries it offers with
// their calling codes, from a small table of its own, and a spinner adapter that shows each as
// "name (+code)".
package countrypicker

import android.content.Context
import android.widget.ArrayAdapter
import java.util.Locale

/** A country: its ISO code ("NL"), its calling code ("+31") and its name in the default locale. */
data class Country(val code: String, val dialCode: String, val name: String) {
    override fun toString(): String = "$name ($dialCode)"
}

object CountryList {
    private val dialCodes = linkedMapOf(
        "AT" to "+43", "BE" to "+32", "BG" to "+359", "CH" to "+41", "CY" to "+357", "CZ" to "+420",
        "DE" to "+49", "DK" to "+45", "EE" to "+372", "ES" to "+34", "FI" to "+358", "FR" to "+33",
        "GB" to "+44", "GR" to "+30", "HR" to "+385", "HU" to "+36", "IE" to "+353", "IT" to "+39",
        "LT" to "+370", "LU" to "+352", "LV" to "+371", "MT" to "+356", "NL" to "+31", "NO" to "+47",
        "PL" to "+48", "PT" to "+351", "RO" to "+40", "SE" to "+46", "SI" to "+386", "SK" to "+421",
        "TR" to "+90", "US" to "+1",
    )

    fun countries(): List<Country> =
        dialCodes.map { (code, dialCode) -> Country(code, dialCode, Locale("", code).displayCountry) }
}

class CountryAdapter(context: Context, countries: List<Country>) :
    ArrayAdapter<Country>(context, android.R.layout.simple_spinner_item, countries) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
