/*
 * Enum for an expanded or collapsed state that reports itself to analytics as its lowercased name.
 */
package nl.dralara.domain

import nl.dralara.R
import analytics.AnalyticsService

enum class Expandable : AnalyticsService.AnalyticsParam {
    Expanded,
    Collapsed;

    override val analyticsEventParam: Int = R.string.analytics_expandable

    override val analyticsEventParamValue: String = name.lowercase()
}
