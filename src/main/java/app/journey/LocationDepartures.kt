package app.journey

import java.time.LocalDateTime
import nl.dralara.services.api.model.ApiLivery
import nl.dralara.services.api.model.ApiNamedLocation
import nl.dralara.services.api.model.ApiTransportType

/**
 * Departure times are grouped by transport type, then livery; both keys may be null.
 */
class LocationDepartures(
    val locationName: String,
    val departureTimes: Map<ApiTransportType?, Map<ApiLivery?, List<LocalDateTime>>>,
    val nearbyLocations: List<ApiNamedLocation>,
)
