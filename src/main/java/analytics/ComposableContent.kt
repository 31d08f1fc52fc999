package analytics

/**
 * A screen that logs its analytics events (screen views, toolbar clicks) through the app's
 * AnalyticsService.
 */
interface ComposableContent {
    val analyticsService: AnalyticsService
}
