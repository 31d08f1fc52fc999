/*
 * Koin definition that opens the private "lockkit-time-state-id" preferences file, kept apart from
 * the SDK state file. It needs an Android context registered with Koin.
 */
package app.ble.lock

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TimeStatePrefsFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): SharedPreferences {
        return p1.androidContext().getSharedPreferences(
            "lockkit-time-state-id",
            Context.MODE_PRIVATE
        )
    }
}
