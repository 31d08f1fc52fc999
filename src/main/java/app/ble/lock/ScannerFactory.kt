package app.ble.lock

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScannerFactory : Function2<Scope, ParametersHolder, og.D_2> {

    /**
     * The scanner is built from the Context resolved from the same scope.
     */
    override fun invoke(dataStore: Scope, params: ParametersHolder): og.D_2 {
        return og.D_2.a(dataStore.get<Context?>(Context::class, null, null))
    }
}
