package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every resolution returns the same SdkConfig given at construction.
 */
internal class ProvidedInstanceFactory(private val instance: SdkConfig) : (Scope, ParametersHolder) -> SdkConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SdkConfig {
        return instance
    }
}
