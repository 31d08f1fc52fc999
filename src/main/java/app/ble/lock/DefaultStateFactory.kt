/*
 * Koin factory that ignores its scope and parameters and returns the EmulatorDetector object, so
 * every resolution gives the same instance.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val defaultStateFactory: (Scope, ParametersHolder) -> EmulatorDetector = object : (Scope, ParametersHolder) -> EmulatorDetector {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmulatorDetector {
        return EmulatorDetector
    }
}
