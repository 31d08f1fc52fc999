package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters; every resolution yields the same Module object.
 */
internal val emptyModuleFactory: (Scope, ParametersHolder) -> Module = object : (Scope, ParametersHolder) -> Module {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Module { return Module }
}
