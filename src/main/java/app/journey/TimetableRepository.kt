/*
 * Turns request objects into the named parameters of the timetable API. Scheduled and live
 * timetables use the same four fields of ApiTimetableRequest, so one request serves both, while
 * trip timetables are looked up from vehicle position data.
 */
package app.journey

import app.api.TimetableService
import nl.dralara.services.api.model.ApiTimetableLiveResponse
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.services.api.model.ApiTimetableResponse
import nl.dralara.services.api.model.ApiTimetableTripResponse
import nl.dralara.ui.features.journey.detail.JourneyItem

class TimetableRepository(
    private val timetableApiService: TimetableService,
) {

    suspend fun getTimetable(request: ApiTimetableRequest): ApiTimetableResponse = timetableApiService.getTimetableDetails(
        dataOwnerCode = request.dataOwnerCode,
        linePlanningNumber = request.linePlanningNumber,
        journeyNumber = request.journeyNumber,
        operatingDay = request.operatingDay,
    )

    /**
     * Same key as getTimetable, but returns the live response type.
     */
    suspend fun getLiveTimetable(request: ApiTimetableRequest): ApiTimetableLiveResponse = timetableApiService.getLiveTimetable(
        dataOwnerCode = request.dataOwnerCode,
        linePlanningNumber = request.linePlanningNumber,
        journeyNumber = request.journeyNumber,
        operatingDay = request.operatingDay,
    )

    /**
     * Identifies the trip by operator, service, stop, departure time and destination rather than
     * by journey number.
     */
    suspend fun getTripTimetable(request: JourneyItem.VehiclePositionData): ApiTimetableTripResponse = timetableApiService.getTripTimetable(
        operatorCode = request.operatorCode,
        serviceCode = request.serviceCode,
        stopId = request.stopId,
        departureTime = request.departureTime,
        serviceDestination = request.serviceDestination,
    )
}
