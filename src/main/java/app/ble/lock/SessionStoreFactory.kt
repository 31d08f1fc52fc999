/*
 * Koin factory that wraps the scoped SettingsStore in a new DeviceCacheRepository on each call.
 * SettingsStore must be registered.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionStoreFactory : (Scope, ParametersHolder) -> DeviceCacheRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceCacheRepository {
        val preferences = scope.get<SettingsStore>()
        return DeviceCacheRepository(preferences)
    }
}
