/*
 * Lists the account info pages, each pairing a title string resource with a string resource that
 * serves as its screen name.
 */
package nl.dralara.ui.features.account.domain

import androidx.annotation.StringRes
import com.google.android.gms.common.annotation.KeepName
import nl.dralara.R

@KeepName
enum class AccountInfoType(
    @StringRes val titleRes: Int,
    val screenId: Int,
) {
    RentalInfo(
        titleRes = R.string.account_info_button_text_rental_info,
        screenId = R.string.analytics_screen_rental_account_info,
    ),
}
