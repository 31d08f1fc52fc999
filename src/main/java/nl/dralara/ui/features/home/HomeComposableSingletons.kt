package nl.dralara.ui.features.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import components.IconOfType
import ui.components.nativecomposable.IconType
import nl.dralara.domain.PlatformDetails
import nl.dralara.domain.PlatformTextSize
import app.theme.AppTheme

/**
 * Composable singletons used by the home screen to avoid lambda allocations
 * in composable/prop call sites.
 */
object HomeComposableSingletons {
    /**
     * Built once when the object initialises. The returned lambda reads AppTheme.colors.iconActive only
     * when it runs inside composition, so one instance can be shared.
     */
    val switchDestinationLambda: @Composable () -> Unit = SwitchDestinationContent.renderSwitchDestinationButton()

    /**
     * Passes the ColumnScope receiver through to renderRoutePreview as a plain argument.
     */
    private val routeContentLambda: @Composable ColumnScope.() -> Unit = {
        RouteItemsPreviewContent.renderRoutePreview(this)
    }

    object SwitchDestinationContent {
        fun renderSwitchDestinationButton(): @Composable () -> Unit {
            return {
                IconOfType(
                    type = IconType.SwitchDepartureDestination,
                    color = AppTheme.colors.iconActive
                )
            }
        }
    }

    object RouteItemsPreviewContent {
        @Composable
        fun renderRoutePreview(scope: ColumnScope) {
            // The rows differ only in analyticsIndex (placeholder, error, journeys, then journeys
            // with items), and they render in that order.
            HomeRoute(
                routeItem = previewRouteItem.copy(analyticsIndex = previewPlaceholderState),
                onUpdate = {},
                onRefresh = {},
                onJourneyDetails = { _, _ -> },
                onDelete = {}
            )
            HomeRoute(
                routeItem = previewRouteItem.copy(analyticsIndex = previewErrorState),
                onUpdate = {},
                onRefresh = {},
                onJourneyDetails = { _, _ -> },
                onDelete = {}
            )
            HomeRoute(
                routeItem = previewRouteItem.copy(analyticsIndex = previewJourneysState),
                onUpdate = {},
                onRefresh = {},
                onJourneyDetails = { _, _ -> },
                onDelete = {}
            )
            // Same journeys state, with its items replaced by previewJourneys.
            HomeRoute(
                routeItem = previewRouteItem.copy(
                    analyticsIndex = previewJourneysState.copy(items = previewJourneys)
                ),
                onUpdate = {},
                onRefresh = {},
                onJourneyDetails = { _, _ -> },
                onDelete = {}
            )
            // Same journeys plus one with a changed platform using long platform text
            HomeRoute(
                routeItem = previewRouteItem.copy(
                    analyticsIndex = previewJourneysState.copy(
                        items = previewJourneys.toMutableList().apply {
                            // Adds to a fresh copy made by toMutableList, so the shared
                            // previewJourneys list is left unchanged for the preview above.
                            add(
                                previewJourney.copy(
                                    departure = previewDeparture,
                                    arrival = previewArrival,
                                    platformDetails = PlatformDetails(
                                        name = "Platform 12",
                                        sizeHint = PlatformTextSize.Long
                                    ),
                                    hasPlatformChange = true
                                )
                            )
                        }
                    )
                ),
                onUpdate = {},
                onRefresh = {},
                onJourneyDetails = { _, _ -> },
                onDelete = {}
            )
        }
    }
}
