/*
 * Lists why the rental map was opened, with per-goal flags, and reports each goal to analytics as
 * a fixed value. Constant names are also written into parcels and read back with valueOf.
 */
package nl.dralara.ui.models

import com.google.android.gms.common.annotation.KeepName
import common.Analytics
import nl.dralara.R

@KeepName
enum class RentalMapGoal(
    val isMapMovementInteractionsEnabled: Boolean,
    val hasSettings: Boolean,
) : Analytics.EventParam {
    PlanFirstMile(false, false),
    PlanLastMile(false, true),
    BookOrRentVehicle(false, false);

    override val analyticsEventParam: Int = R.string.analytics_param_rental_map_goal

    override val analyticsEventParamValue: String
        get() = when (this) {
            PlanFirstMile -> "plan_first_mile"
            PlanLastMile -> "plan_last_mile"
            BookOrRentVehicle -> "book_or_rent"
        }
}
