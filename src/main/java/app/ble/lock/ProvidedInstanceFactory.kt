package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every resolution returns the same LockConfig given at construction.
 */
internal class ProvidedInstanceFactory(private val instance: LockConfig) : (Scope, ParametersHolder) -> LockConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LockConfig {
        return instance
    }
}
