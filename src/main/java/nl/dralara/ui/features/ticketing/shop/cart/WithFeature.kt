package nl.dralara.ui.features.ticketing.shop.cart

import analytics.AnalyticsFeature
import nl.dralara.base.BaseFragment

/** Runs a navigation step of the given feature, logged as a navigation within that feature. */
fun BaseFragment.withFeature(feature: AnalyticsFeature, block: () -> Unit) {
    analyticsService.logFeatureNavigation(toFeature = feature, fromFeature = feature)
    block()
}
