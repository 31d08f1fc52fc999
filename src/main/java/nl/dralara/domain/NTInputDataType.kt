/*
 * Describes each kind of personal-data input field by its hint text, soft keyboard type and
 * accessible label for the clear button. Entries that leave out an argument get the constructor
 * defaults, so only Age, Email and the two phone entries change the keyboard from plain text.
 */
package nl.dralara.domain

import androidx.annotation.StringRes
import androidx.compose.ui.text.input.KeyboardType
import nl.dralara.R

enum class NTInputDataType(
    @param:StringRes val hintRes: Int? = null,
    val keyboardType: KeyboardType = KeyboardType.Text,
    @param:StringRes val clearAccessibleRes: Int? = R.string.input_field_clear
) {
    /**
     * Gender passes no arguments, so it has no hint (null) and uses the text keyboard.
     */
    Gender,
    FirstName(hintRes = R.string.ticket_shop_personal_data_first_name_hint),
    LastName(hintRes = R.string.ticket_shop_personal_data_last_name_hint),
    DateOfBirth(hintRes = R.string.ticket_shop_personal_data_date_of_birth_hint),
    Age(hintRes = R.string.ticket_shop_personal_data_age_hint, keyboardType = KeyboardType.Number),
    Email(hintRes = R.string.ticket_shop_personal_data_email_hint, keyboardType = KeyboardType.Email),
    PhoneNumber(hintRes = R.string.ticket_shop_personal_data_phone_number_hint, keyboardType = KeyboardType.Phone),
    PhoneNumberWithoutCountryCode(hintRes = R.string.ticket_shop_personal_data_phone_number_hint, keyboardType = KeyboardType.Phone)
}
