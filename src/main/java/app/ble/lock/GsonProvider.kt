/*
 * Koin definition that returns a new default Gson on every call, ignoring scope and parameters.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GsonProvider : Function2<Scope, ParametersHolder, com.google.gson.Gson> {

    override fun invoke(dataStore: Scope, params: ParametersHolder): com.google.gson.Gson {
        return com.google.gson.Gson()
    }
}
