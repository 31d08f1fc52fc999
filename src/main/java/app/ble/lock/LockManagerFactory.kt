/*
 * Koin factory that builds a SwRevisionRepository from unqualified scope lookups of Preferences,
 * SettingsStore, SdkApi and DefaultInstanceHolder. It ignores its parameters, and resolution fails
 * if any of these has no definition.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val lockManagerFactory: (Scope, ParametersHolder) -> SwRevisionRepository = object : (Scope, ParametersHolder) -> SwRevisionRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SwRevisionRepository {
        return SwRevisionRepository(
            scope.get(Preferences::class, null, null),
            scope.get(SettingsStore::class, null, null),
            scope.get(SdkApi::class, null, null),
            scope.get(DefaultInstanceHolder::class, null, null)
        )
    }
}
