package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceSessionFactory : (Scope, ParametersHolder) -> DatabaseKeyStore {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseKeyStore {
        val persistedStore = scope.get<Environment>()
        // Config is optional here; a missing SdkConfig yields null instead of failing
        // resolution.
        val deviceBridge = scope.getOrNull<SdkConfig>()
        return DatabaseKeyStore(persistedStore, deviceBridge)
    }
}
