package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters; every resolution yields the same StringsHolder object.
 */
internal val emptyModuleFactory: (Scope, ParametersHolder) -> StringsHolder = object : (Scope, ParametersHolder) -> StringsHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StringsHolder { return StringsHolder }
}
