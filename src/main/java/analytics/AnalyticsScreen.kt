package analytics

import nl.dralara.R

/**
 * The screen an AnalyticsEvent happened on, sent as its screen parameter.
 */
enum class AnalyticsScreen(
    override val analyticsEventParamValue: String,
) : AnalyticsService.AnalyticsParam {
    JourneyAdvice("journey_advice"),
    RentalAccountInfoInput("rental_account_info_input");

    override val analyticsEventParam: Int = R.string.analytics_param_screen
}
