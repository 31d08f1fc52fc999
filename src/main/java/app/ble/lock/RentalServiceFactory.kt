/*
 * Builds the LockController with SdkConfig as its only required dependency.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RentalServiceFactory : (Scope, ParametersHolder) -> LockController {
    override fun invoke(scope: Scope, params: ParametersHolder): LockController {
        val config = scope.get<SdkConfig>()
        // getOrNull makes each of these optional, so any that isn't registered reaches the
        // controller as null instead of failing resolution. The converter becomes authStore, and
        // the revision repository becomes tokenValidator.
        val callbacks = scope.getOrNull<AndroidCallbacks>()
        val sessionStore = scope.getOrNull<DeviceCacheRepository>()
        val revisionRepository = scope.getOrNull<SwRevisionRepository>()
        val converter = scope.getOrNull<Converter>()
        return LockController(
            config = config,
            deviceApi = callbacks,
            tokenStore = sessionStore,
            tokenValidator = revisionRepository,
            authStore = converter
        )
    }
}
