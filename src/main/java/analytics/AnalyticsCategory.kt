package analytics

import nl.dralara.R

/**
 * The part of the app an AnalyticsEvent belongs to, sent as its category parameter.
 */
enum class AnalyticsCategory(
    override val analyticsEventParamValue: String,
) : AnalyticsService.AnalyticsParam {
    Disturbances("disturbances");

    override val analyticsEventParam: Int = R.string.analytics_param_category
}
