package app.ble.lock

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object HttpTimeoutFactory : (Scope, ParametersHolder) -> OkHttpClient.Builder {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient.Builder {
        // Returns the builder, not a client, so it stays open to further configuration; all
        // timeouts are in seconds.
        val previous = OkHttpClient.Builder()
            .connectTimeout(Timeouts.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(Timeouts.READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(Timeouts.WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
        return previous
    }
}
