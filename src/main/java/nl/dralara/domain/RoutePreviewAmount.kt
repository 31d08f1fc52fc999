/*
 * Pairs each supported preview count (0, 4 or 6) with its numbered bubble drawable.
 */
package nl.dralara.domain

import androidx.annotation.DrawableRes
import nl.dralara.R

enum class RoutePreviewAmount(val amount: Int, @DrawableRes val image: Int) {
    Zero(0, R.drawable.screenshot_bubble_number_0),
    Four(4, R.drawable.screenshot_bubble_number_4),
    Six(6, R.drawable.screenshot_bubble_number_6),
}
