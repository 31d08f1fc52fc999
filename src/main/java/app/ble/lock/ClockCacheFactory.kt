/*
 * Koin factory that builds a SystemTimeSource from unqualified lookups of DefaultInstanceHolder
 * and MarkerInterface in the scope; it ignores the caller's parameters.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val clockCacheFactory: (Scope, ParametersHolder) -> SystemTimeSource = object : (Scope, ParametersHolder) -> SystemTimeSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SystemTimeSource {
        return SystemTimeSource(
            scope.get(DefaultInstanceHolder::class, null, null),
            scope.get(MarkerInterface::class, null, null)
        )
    }
}
