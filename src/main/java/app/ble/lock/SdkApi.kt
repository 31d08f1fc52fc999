package app.ble.lock

import Hq.a_2
import Hq.i_2
import Hq.o_2

/**
 * Both calls suspend. trackEvents also takes a token, passed under the name Authorization.
 */
interface SdkApi {
    @o_2("api/sdk/authentication")
    suspend fun authenticate(@a_2 request : AuthenticationRequest) : ApiResult
    @o_2("api/sdk/tracked_events")
    suspend fun trackEvents(@i_2("Authorization") token: String, @a_2 request: TrackedEventRequest): ApiResult
}
