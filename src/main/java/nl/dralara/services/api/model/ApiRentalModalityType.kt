/*
 * Rental modality kinds that double as analytics parameters. Every constant shares one
 * parameter-name resource id and supplies its own value string; for example, PublicElectricBicycle
 * reports ElectricBike.
 */
package nl.dralara.services.api.model

import analytics.AnalyticsService.AnalyticsParam

enum class ApiRentalModalityType (
    // String resource id of the analytics parameter name
    override val analyticsEventParam: Int = 2132017392
) : AnalyticsParam {
    PublicBicycle,
    PublicElectricBicycle,
    PublicMoped,
    PublicTaxi,
    PublicStopTaxi;

    /**
     * The when is exhaustive, so a new constant will not compile until it is given a value here.
     */
    override val analyticsEventParamValue: String get() =
        when(this) {
            PublicBicycle ->
                "Bike"
            PublicElectricBicycle ->
                "ElectricBike"
            PublicMoped ->
                "Moped"
            PublicTaxi ->
                "Taxi"
            PublicStopTaxi ->
                "StopTaxi"
        }
}
