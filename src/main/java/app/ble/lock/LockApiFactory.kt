/*
 * Koin factory that creates a BleLockManager from the RxBleClient and Android Context in scope.
 * Resolution fails if either one isn't registered.
 */
package app.ble.lock

import com.polidea.rxandroidble2.RxBleClient
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LockApiFactory : (Scope, ParametersHolder) -> BleLockManager {
    override fun invoke(scope: Scope, params: ParametersHolder): BleLockManager {
        val lockApi = scope.get<RxBleClient>()
        val hostContext = scope.get<Context>()
        return BleLockManager(lockApi, hostContext)
    }
}
