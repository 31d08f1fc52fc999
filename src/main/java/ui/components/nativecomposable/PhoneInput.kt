/*
 * Renders a phone number field with a country code picker inside it, and reports the full
 * international number to the caller. Composable state keeps four things: the typed local number,
 * the picked dial code, the combined number used for validation, and the selected country. Both
 * typing and picking a country go through one callback. It prefixes the dial code to the local
 * number after removeLeadingZero and passes the result to onInputChanged. Nothing is reported
 * until a country has been picked, because the dial code starts as null.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.util.removeLeadingZero
import app.theme.DimenTokens.horizontalPadding
import countrymodel.CountryDetails
import countrymodel.CountryPickerConfig
import countrymodel.CountryPickerStyle
import countrypicker.CountryCodeInput
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import java.util.Locale

@Composable
fun NTPhoneInput(
    defaultPhoneNumber: String,
    onInputChanged: (String) -> Unit,
    country: Country = Country(Locale.getDefault().country)
) {
    // Holds the local number exactly as typed, seeded with defaultPhoneNumber.
    var phoneNumber by remember { mutableStateOf<String?>(defaultPhoneNumber) }
    // Holds the picked dial code. While it is null, typing updates phoneNumber but never calls
    // onInputChanged.
    var inputValue by remember { mutableStateOf<String?>(null) }
    // Holds the last combined number, which feeds validationField. Before any submission it is
    // just defaultPhoneNumber.
    var displayedPhoneNumber by remember { mutableStateOf(defaultPhoneNumber) }
    var countryState by remember { mutableStateOf(country) }

    // Combines the selected country calling code with the number typed by the user.
    val onPhoneNumberSubmitted: (String?, String) -> Unit =
        remember(onInputChanged) {
            { countryCode: String?, phoneNumberInput: String ->
                if (countryCode != null) {
                    // The dial code is joined directly to the number, with no separator between
                    // them.
                    val phoneNumberWithCountryCode =
                        countryCode + phoneNumberInput.removeLeadingZero()
                    displayedPhoneNumber = phoneNumberWithCountryCode
                    onInputChanged(phoneNumberWithCountryCode)
                }
            }
        }

    // Rebuilt on each recomposition with the current phoneNumber as its default. Its callback
    // stores the text before submitting it.
    val inputField =
        InputField(
            NTInputDataType.PhoneNumberWithoutCountryCode,
            2132018206, // string resource id of the label
            true,
            defaultValue = phoneNumber,
            onValueChanged =
                remember(onPhoneNumberSubmitted) {
                    { input: String ->
                        phoneNumber = input
                        // inputValue is read when the call runs, so the most recently picked dial
                        // code is used.
                        onPhoneNumberSubmitted(inputValue, input)
                    }
                },
        )
    // Validates the complete number including the country calling code.
    val validationField =
        InputField(
            NTInputDataType.PhoneNumber,
            isMandatory = true,
            defaultValue = displayedPhoneNumber,
        )
    // Validation checks the combined number, not the raw typed text, and a message is looked up
    // only when a resource id is returned.
    val errorText = validationField.errorTextRes?.let { stringResource(it) }

    PhoneNumberInput(
        inputField,
        errorText = errorText,
        isError = validationField.isError(),
        leadingContent = {
            CountryCodeInput(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                config =
                    CountryPickerConfig(
                        CountryPickerStyle(showCountryName = false, cornerRadius = 0.dp),
                        countryState.preferredCountryCode,
                        countries = countryState.countryCodes,
                    ),
                defaultCountryCode = country.countryCode,
                onCountrySelected =
                    remember(onPhoneNumberSubmitted) {
                        { countryDetails: CountryDetails ->
                            inputValue = countryDetails.dialCode
                            // Replacing countryState moves the picker's preferred code to the new
                            // selection, while defaultCountryCode still comes from the original
                            // country parameter.
                            countryState = Country(countryDetails.countryCode)
                            // Resubmits the number already typed, so changing the country alone
                            // updates the reported number. An empty string stands in when nothing
                            // has been typed.
                            onPhoneNumberSubmitted(inputValue, phoneNumber ?: "")
                        }
                    },
            )
        },
    )
}

/**
 * The phone number field: the input field of the number, with the country's calling code before
 * it.
 */
@Composable
fun PhoneNumberInput(
    inputField: InputField<String>,
    errorText: String?,
    isError: Boolean,
    leadingContent: @Composable () -> Unit,
) {
    // The leading content becomes the text field's leading icon, placing the picker inside the
    // field before the digits.
    NTTextFieldInput(
        inputField = inputField,
        errorText = errorText,
        isError = isError,
        leadingIcon = leadingContent,
    )
}
