package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GsonProvider : Function2<Scope, ParametersHolder, com.google.gson.d_2> {

    override fun invoke(dataStore: Scope, params: ParametersHolder): com.google.gson.d_2 {
        return com.google.gson.d_2()
    }
}
