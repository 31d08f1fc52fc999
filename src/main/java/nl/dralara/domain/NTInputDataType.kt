package nl.dralara.domain

import androidx.annotation.StringRes
import nl.dralara.R
import textinput.KeyboardKind

/**
 * A null hintRes means the field shows no hint. Entries that omit keyboardType get the plain text
 * keyboard.
 */
enum class NTInputDataType(
    @param:StringRes val hintRes: Int? = null,
    val keyboardType: KeyboardKind = KeyboardKind.text
) {
    /**
     * Gender sets neither argument, so it has no hint and uses the text keyboard.
     */
    Gender,
    FirstName(hintRes = R.string.ticket_shop_personal_data_first_name_hint),
    LastName(hintRes = R.string.ticket_shop_personal_data_last_name_hint),
    DateOfBirth(hintRes = R.string.ticket_shop_personal_data_date_of_birth_hint),
    Age(hintRes = R.string.ticket_shop_personal_data_age_hint, keyboardType = KeyboardKind.number),
    Email(hintRes = R.string.ticket_shop_personal_data_email_hint, keyboardType = KeyboardKind.email),
    PhoneNumber(hintRes = R.string.ticket_shop_personal_data_phone_number_hint, keyboardType = KeyboardKind.phone)
}
