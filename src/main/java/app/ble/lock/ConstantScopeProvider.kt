/*
 * Koin definition that ignores its scope and parameters and always returns the shared
 * DefaultInstanceHolder.INSTANCE.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConstantScopeProvider : (Scope, ParametersHolder) -> DefaultInstanceHolder {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultInstanceHolder = DefaultInstanceHolder.INSTANCE
}
