/*
 * Rental vehicle kinds, each reported to analytics under one shared parameter.
 */
package nl.dralara.services

import analytics.AnalyticsService
import com.google.android.gms.common.annotation.KeepName
import java.util.Locale
import nl.dralara.R

@KeepName
enum class RentalVehicle : AnalyticsService.AnalyticsParam {
    Bike,
    Moped;

    override val analyticsEventParam: Int = R.string.analytics_param_rental_vehicle
    /**
     * Uses Locale.ROOT, so Bike always reports "bike" whatever the device locale.
     */
    override val analyticsEventParamValue: String = name.lowercase(Locale.ROOT)
}
