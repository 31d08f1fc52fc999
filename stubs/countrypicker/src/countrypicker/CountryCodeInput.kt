// Stand-in for the country code picker library's input (not served): the selected country's
// calling code, which opens a menu of the offered countries; picking one reports it. The calling
// codes come from CountryList's table.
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

private fun details(code: String): CountryDetails? {
    val country = CountryList.countries().firstOrNull { it.code == code.uppercase(Locale.ROOT) } ?: return null
    return CountryDetails(country.code, country.dialCode, country.name)
}

@Composable
fun CountryCodeInput(
    contentPadding: PaddingValues,
    config: CountryPickerConfig,
    defaultCountryCode: String,
    onCountrySelected: (CountryDetails) -> Unit,
) {
    val offered = (config.countries.ifEmpty { CountryList.countries().map { it.code } }).mapNotNull { details(it) }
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
