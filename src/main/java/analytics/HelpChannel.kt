/*
 * Support channels as analytics parameter values, each sent under the channel parameter key unless
 * it is overridden.
 */
package analytics

import analytics.AnalyticsService.AnalyticsParam
import nl.dralara.R

enum class HelpChannel(
    override val analyticsEventParam: Int = R.string.analytics_param_channel,
    override val analyticsEventParamValue: String,
) : AnalyticsParam {
    FAQ(
        analyticsEventParamValue = "faq"
    ),
    PHONE(
        analyticsEventParamValue = "phone"
    ),
    EMAIL(
        analyticsEventParamValue = "email"
    ),
}
