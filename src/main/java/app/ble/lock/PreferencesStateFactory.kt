/*
 * Koin definition for Preferences. It fetches the SharedPreferences registered under the
 * "lockkit-sdk-state-id" qualifier and wraps it in AuthTokenPrefs, so that instance reads and
 * writes the SDK-state store.
 */
package app.ble.lock

import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PreferencesStateFactory : (Scope, ParametersHolder) -> Preferences {
    override fun invoke(scope: Scope, params: ParametersHolder): Preferences {
        val qualifier = named("lockkit-sdk-state-id")
        val preferences: SharedPreferences = scope.get(SharedPreferences::class, qualifier, null)
        return AuthTokenPrefs(preferences)
    }
}
