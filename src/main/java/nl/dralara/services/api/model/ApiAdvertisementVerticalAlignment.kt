package nl.dralara.services.api.model

import android.view.Gravity

/**
 * These values are OR-ed with the horizontal gravity in adViewGravity.
 */
enum class ApiAdvertisementVerticalAlignment(val gravity: Int) {
    Top(Gravity.TOP),
    Center(Gravity.CENTER_VERTICAL),
    Bottom(Gravity.BOTTOM),
}
