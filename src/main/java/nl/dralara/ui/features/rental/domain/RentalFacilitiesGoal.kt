/*
 * Lists the goals of the rental facilities flow, each carrying two feature flags and an analytics
 * parameter.
 */
package nl.dralara.ui.features.rental.domain

import androidx.compose.runtime.Stable

import com.google.android.gms.common.annotation.KeepName

import analytics.AnalyticsService

import nl.dralara.R

@Stable
@KeepName
enum class RentalFacilitiesGoal(
    val isMapMovementInteractionsEnabled: Boolean,
    val hasSettings: Boolean,
): AnalyticsService.AnalyticsParam {
    PlanLastMile(true, true),
    RentVehicle(true, true);

    /**
     * Every goal reports under the same analytics parameter resource; only the value string
     * differs per goal.
     */
    override val analyticsEventParam: Int = R.string.route_flow

    override val analyticsEventParamValue: String
        get() = when (this) {
            PlanLastMile -> "plan_last_mile"
            RentVehicle -> "rent_vehicle"
        }
}
