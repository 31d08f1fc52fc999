package ui.components.nativecomposable

import java.util.Locale

/**
 * The phone input's country: the picker selects it first and offers every country known by its
 * ISO code.
 */
data class Country(val countryCode: String) {
    val preferredCountryCode: String get() = countryCode
    val countryCodes: List<String> get() = Locale.getISOCountries().toList()
}
