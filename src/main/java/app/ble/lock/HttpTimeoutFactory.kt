/*
 * Builds an OkHttp builder whose connect, read and write timeouts come from the Timeouts
 * constants, counted in seconds.
 */
package app.ble.lock

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object HttpTimeoutFactory : (Scope, ParametersHolder) -> OkHttpClient.Builder {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient.Builder {
        // Returning the builder rather than a built client lets consumers add their own settings
        // before calling build.
        val previous = OkHttpClient.Builder()
            .connectTimeout(Timeouts.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Timeouts.DEFAULT_TIMEOUT_ALIAS, TimeUnit.SECONDS)
            .writeTimeout(Timeouts.FALLBACK_TIMEOUT, TimeUnit.SECONDS)
        return previous
    }
}
