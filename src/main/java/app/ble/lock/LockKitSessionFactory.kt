/*
 * Koin definition that builds a LockController from five scope lookups, ignoring the passed
 * parameters. Most lookups name their type explicitly, so each resolves that exact binding.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LockKitSessionFactory : Function2<Scope, ParametersHolder, LockController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LockController = LockController(
        config = p1.get(),
        deviceApi = p1.get<AndroidCallbacks>(),
        tokenStore = p1.get<DeviceCacheRepository>(),
        tokenValidator = p1.get<SwRevisionRepository>(),
        authStore = p1.get<Converter>(),
    )
}
