package nl.dralara.domain

import nl.dralara.R
import nl.dralara.services.library.AnalyticsEvents

enum class Expandable : AnalyticsEvents.AnalyticsParam {
    Expanded,
    Collapsed;

    override val analyticsEventParam: Int = R.string.analytics_expandable

    /**
     * The reported value is the lowercase constant name, such as "expanded".
     */
    override val analyticsEventParamValue: String = name.lowercase()
}
