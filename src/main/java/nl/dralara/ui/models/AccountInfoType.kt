/*
 * Lists account info screens, each pairing a title string resource with an analytics screen-name
 * string resource.
 */
package nl.dralara.ui.models

import com.google.android.gms.common.annotation.KeepName
import nl.dralara.R

@KeepName
enum class AccountInfoType(
    val titleRes: Int,
    val screenId: Int,
) {

    RentalInfo(
        titleRes = R.string.account_title_personal_info,
        screenId = R.string.analytics_screen_rental_account_info,
    )

}
