// Stand-in for the models of the country code picker library (not served): a country with its
// calling code, and the picker's look and choice of countries.
package countrymodel

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A country the picker offers: its ISO code, its calling code ("+31") and its name. */
data class CountryDetails(
    val countryCode: String,
    val dialCode: String,
    val countryName: String,
)

/** Whether the picker shows the country's name beside its calling code, and its corners. */
data class CountryPickerStyle(
    val showCountryName: Boolean = true,
    val cornerRadius: Dp = 8.dp,
)

/** The picker's style, the country it selects first and the ISO codes it offers (all when empty). */
data class CountryPickerConfig(
    val style: CountryPickerStyle = CountryPickerStyle(),
    val preferredCountryCode: String? = null,
    val countries: List<String> = emptyList(),
)
