/*
 * Defines the Retrofit endpoints for SDK authentication and event tracking; only tracking sends an
 * Authorization header, whose token may be null.
 */
package app.ble.lock

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SdkApi {
    @POST("api/sdk/authentication")
    suspend fun authenticate(@Body request : AuthenticationRequest) : ApiResult
    @POST("api/sdk/tracked_events")
    suspend fun trackEvents(@Header("Authorization") token: String?, @Body request: TrackedEventRequest): ApiResult
}
