package analytics

import androidx.annotation.StringRes
import nl.dralara.R

/**
 * A feature that a navigation event leads from or to; analyticsEventParamValue names it.
 */
enum class AnalyticsFeature(@StringRes val analyticsEventParamValue: Int) {
    OrderTicket(R.string.analytics_feature_order_ticket),
}
