/*
 * Ignores scope and parameters and returns a new default SdkConfig on each call.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigFactory : (Scope, ParametersHolder) -> SdkConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): SdkConfig = SdkConfig()
}
