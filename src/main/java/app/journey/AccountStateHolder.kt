/*
 * Keeps the account profile as observable state seeded from preferences at construction, plus a
 * summary re-derived on every profile change. setAccountState skips values equal to the current
 * one, so observers and the summary mapping only fire on real changes.
 */
package app.journey

import app.account.AccountProfile
import app.account.AccountSummary
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.preferences.AccountPreferences

class AccountStateHolder(private val accountPrefs: AccountPreferences) {
    /**
     * Name and email default to empty strings; the other fields pass through as stored.
     */
    val accountState = MutableLiveData(
        AccountProfile(
            firstName = accountPrefs.name.orEmpty(),
            email = accountPrefs.email.orEmpty(),
            phoneNumber = accountPrefs.phone,
            street = accountPrefs.street,
            houseNumber = accountPrefs.houseNumber,
            postalCode = accountPrefs.postalCode,
            city = accountPrefs.city
        )
    )
    /**
     * Assumes accountState never holds null.
     */
    val accountSummary: LiveData<AccountSummary> = accountState.map { AccountSummary(it!!) }

    fun setAccountState(newValue: AccountProfile) {
        if (accountState.value == newValue) {
            return
        }
        accountState.value = newValue
    }
}
