/*
 * Previews two journey legs drawn by JourneyLeg, with a divider between them. Both start from
 * getLegRouteStyle and a normal journey status. The second leg's route style copy also fills in a
 * destination, three alert labels, medium occupancy, an empty intermediate stop list, info and
 * advertisement values, a tooltip and vehicle position data, and it turns on polyline animation.
 * Every click callback and content slot is an empty lambda, so the preview does not react to
 * input.
 */
package nl.dralara.ui.features.journey.detail

import C.i_2
import androidx.compose.runtime.Composable
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiOccupancy
import ui.components.nativecomposable.NTDivider

internal object JourneyDetailOccupancyPreviewSingleton {
    @Composable
    fun i_2.OccupancyPreviewContent() {
            // Baseline leg with the unchanged route style, so any difference in the second leg
            // comes only from the fields its copy overrides.
            JourneyLeg(
                routeStyle = getLegRouteStyle(),
                journeyStatus = ApiJourneyStatus.Normal,
                onClickLegStart = {},
                onClickLeg = {},
                onClickStop = {},
                onClickIntermediateStop = {},
                onAdvertisementClick = {},
                content = {  }
            )

            NTDivider()

            // copy keeps every field it does not name. Each alert is a getLegTimeStyle copy with
            // only its label changed, and the three alerts keep their list order.
            JourneyLeg(
                routeStyle = getLegRouteStyle().copy(
                    serviceDestination = "Richting Uitgeest",
                    alertMessages = listOf(
                        getLegTimeStyle().copy(
                            label = "Een intermediate met..."
                        ),
                        getLegTimeStyle().copy(
                            label = "alle mogelijke data..."
                        ),
                        getLegTimeStyle().copy(
                            label = "onder elkaar getoond!"
                        )
                    ),
                    occupancy = ApiOccupancy.Medium,
                    intermediateStops = getEmptyLegList(),
                    infoMessage = getLegStopColor(),
                    advertisement = getLegMarkerStyle(),
                    tooltipText = "New feature here!",
                    vehiclePositionData = getStatusStyle()
                ),
                journeyStatus = ApiJourneyStatus.Normal,
                onClickLegStart = {},
                onClickLeg = {},
                onClickStop = {},
                onClickIntermediateStop = {},
                onAdvertisementClick = {},
                content = { },
                animatePolyline = true
            )
        }
}
