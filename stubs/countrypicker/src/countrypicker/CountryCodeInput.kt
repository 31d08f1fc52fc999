// Stand-in for the country code picker library's input (not served): the selected country's
// calling code, which opens a menu of the offered countries; picking one reports it. The calling
// codes come from a small table of its own.
package countrypicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import countrymodel.CountryDetails
import countrymodel.CountryPickerConfig
import java.util.Locale

private val dialCodes = mapOf(
    "AT" to "+43", "BE" to "+32", "BG" to "+359", "CH" to "+41", "CY" to "+357", "CZ" to "+420",
    "DE" to "+49", "DK" to "+45", "EE" to "+372", "ES" to "+34", "FI" to "+358", "FR" to "+33",
    "GB" to "+44", "GR" to "+30", "HR" to "+385", "HU" to "+36", "IE" to "+353", "IT" to "+39",
    "LT" to "+370", "LU" to "+352", "LV" to "+371", "MT" to "+356", "NL" to "+31", "NO" to "+47",
    "PL" to "+48", "PT" to "+351", "RO" to "+40", "SE" to "+46", "SI" to "+386", "SK" to "+421",
    "TR" to "+90", "US" to "+1",
)

private fun details(code: String): CountryDetails? {
    val upper = code.uppercase(Locale.ROOT)
    val dialCode = dialCodes[upper] ?: return null
    return CountryDetails(upper, dialCode, Locale("", upper).displayCountry)
}

@Composable
fun CountryCodeInput(
    contentPadding: PaddingValues,
    config: CountryPickerConfig,
    defaultCountryCode: String,
    onCountrySelected: (CountryDetails) -> Unit,
) {
    val offered = (config.countries.ifEmpty { dialCodes.keys.toList() }).mapNotNull { details(it) }
    var selected by remember {
        mutableStateOf(details(config.preferredCountryCode ?: defaultCountryCode) ?: offered.firstOrNull())
    }
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.padding(contentPadding)) {
        val current = selected
        val label = when {
            current == null -> "+"
            config.style.showCountryName -> "${current.countryName} ${current.dialCode}"
            else -> current.dialCode
        }
        Text(text = label, modifier = Modifier.clickable { expanded = true })
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            offered.forEach { country ->
                DropdownMenuItem(
                    text = { Text("${country.countryName} ${country.dialCode}") },
                    onClick = {
                        selected = country
                        expanded = false
                        onCountrySelected(country)
                    },
                )
            }
        }
    }
}
