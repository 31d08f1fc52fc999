/*
 * Fetches timetable data for a single trip in three forms: static details, live data, and a trip
 * timetable.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiTimetableLiveResponse
import nl.dralara.services.api.model.ApiTimetableResponse
import nl.dralara.services.api.model.ApiTimetableTripResponse

interface TimetableService {
    /**
     * The details and live calls take the same four required identifiers, so one set of values
     * from the caller serves both requests.
     */
    @GET("timetable/details")
    suspend fun getTimetableDetails(
        @Query("dataOwnerCode") dataOwnerCode: String,
        @Query("linePlanningNumber") linePlanningNumber: String,
        @Query("journeyNumber") journeyNumber: String,
        @Query("operatingDay") operatingDay: String,
    ): ApiTimetableResponse

    @GET("timetable/live")
    suspend fun getLiveTimetable(
        @Query("dataOwnerCode") dataOwnerCode: String,
        @Query("linePlanningNumber") linePlanningNumber: String,
        @Query("journeyNumber") journeyNumber: String,
        @Query("operatingDay") operatingDay: String,
    ): ApiTimetableLiveResponse

    /**
     * Identifies the trip differently, by operator, service, stop, departure time and destination;
     * all five are plain strings formatted by the caller.
     */
    @GET("timetable/trip")
    suspend fun getTripTimetable(
        @Query("operatorCode") operatorCode: String,
        @Query("serviceCode") serviceCode: String,
        @Query("stopId") stopId: String,
        @Query("departureTime") departureTime: String,
        @Query("serviceDestination") serviceDestination: String,
    ): ApiTimetableTripResponse
}
