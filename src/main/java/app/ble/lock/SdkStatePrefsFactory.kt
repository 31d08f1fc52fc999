/*
 * Koin definition that opens the private "lockkit-sdk-state-id" preferences file through the
 * Android context registered with Koin. Android returns the same instance for the same name.
 */
package app.ble.lock

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SdkStatePrefsFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences =
        p1.androidContext().getSharedPreferences(
            "lockkit-sdk-state-id",
            Context.MODE_PRIVATE
        )
}
