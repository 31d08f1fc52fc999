/*
 * Maps each horizontal ad alignment to its Android Gravity constant.
 */
package nl.dralara.services.api.model

import android.view.Gravity

enum class ApiAdvertisementHorizontalAlignment(val gravity: Int) {
    Start(Gravity.START),
    Center(Gravity.CENTER_HORIZONTAL),
    End(Gravity.END),
}
