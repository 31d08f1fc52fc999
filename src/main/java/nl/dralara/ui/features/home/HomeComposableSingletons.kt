package nl.dralara.ui.features.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ui.components.nativecomposable.NTIconOfType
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
                NTIconOfType(
                    iconType = IconType.SwitchDepartureDestination,
                    color = AppTheme.colors.iconActive
                )
            }
        }
    }

    object RouteItemsPreviewContent {
        @Composable
        fun renderRoutePreview(scope: ColumnScope) {
            // The rows differ only in their journeys' state (placeholder, error, journeys, then journeys
            // with items), and they render in that order.
            HomeRoute(
                item = getSampleRouteItem().copy(result = getPlaceholderState()),
                onRouteClick = {},
                onSwapClick = {},
                onJourneyClick = { _, _ -> },
                loadRoute = {}
            )
            HomeRoute(
                item = getSampleRouteItem().copy(result = getErrorState()),
                onRouteClick = {},
                onSwapClick = {},
                onJourneyClick = { _, _ -> },
                loadRoute = {}
            )
            HomeRoute(
                item = getSampleRouteItem().copy(result = getJourneysState()),
                onRouteClick = {},
                onSwapClick = {},
                onJourneyClick = { _, _ -> },
                loadRoute = {}
            )
            // Same journeys state, with its items replaced by the sample journeys.
            HomeRoute(
                item = getSampleRouteItem().copy(
                    result = getJourneysState().copy(items = getSampleJourneys())
                ),
                onRouteClick = {},
                onSwapClick = {},
                onJourneyClick = { _, _ -> },
                loadRoute = {}
            )
            // Same journeys plus one with a changed platform using long platform text
            HomeRoute(
                item = getSampleRouteItem().copy(
                    result = getJourneysState().copy(
                        items = getSampleJourneys().toMutableList().apply {
                            // Adds to a fresh copy made by toMutableList, so the shared
                            // sample journeys list is left unchanged for the preview above.
                            add(
                                getSampleJourney().copy(
                                    departure = getSampleDeparture(),
                                    arrival = getSampleArrival(),
                                    platformDetails = PlatformDetails(
                                        text = "Platform 12",
                                        hasPlatformChanged = true,
                                        platformTextSize = PlatformTextSize.Long,
                                    ),
                                )
                            )
                        }
                    )
                ),
                onRouteClick = {},
                onSwapClick = {},
                onJourneyClick = { _, _ -> },
                loadRoute = {}
            )
        }
    }
}
