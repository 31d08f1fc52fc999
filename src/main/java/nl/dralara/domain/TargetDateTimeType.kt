/*
 * Departure or arrival target, each carrying its picker label string resource.
 */
package nl.dralara.domain

import androidx.annotation.StringRes
import nl.dralara.R

enum class TargetDateTimeType(@StringRes val displayNameRes: Int) {
    Departure(R.string.planner_date_time_picker_departure),
    Arrival(R.string.planner_date_time_picker_arrival)
}
