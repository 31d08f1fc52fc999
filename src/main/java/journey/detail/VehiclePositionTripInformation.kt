/*
 * Pairs a timetable request with a cluster code to identify a trip.
 */
package journey.detail

import nl.dralara.services.api.model.ApiTimetableRequest

data class VehiclePositionTripInformation(
	val request: ApiTimetableRequest,
	val clusterCode: String
)
