/*
 * Creates the RemoteApi from the configured environment's base URL, the scoped Gson and a named
 * OkHttp builder.
 */
package app.ble.lock

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RemoteApiClientFactory : (Scope, ParametersHolder) -> RemoteApi {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteApi {
        val donkeyConfig = scope.get<SdkConfig>()
        val baseUrl = donkeyConfig.environment.baseUrl
        val gson = scope.get<Gson>()
        // Only the builder bound under the qualifier coroutines_http_client is used; an
        // unqualified builder binding won't match.
        val builder = scope
            .get<OkHttpClient.Builder>(named("coroutines_http_client"))
        return RemoteApi(baseUrl, gson, builder)
    }
}
