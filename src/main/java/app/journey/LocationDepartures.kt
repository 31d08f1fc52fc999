package app.journey

import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.ApiDepartureItem
import nl.dralara.services.api.model.ApiNearbyLocation

/**
 * Departures are grouped by modality, in the order the segments arrive.
 */
class LocationDepartures(
    val locationName: String,
    val departureTimes: Map<ModalityPart, List<ApiDepartureItem>>,
    val nearbyLocations: List<ApiNearbyLocation>,
)
