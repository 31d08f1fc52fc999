package app.ble.lock

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceClientFactory : (Scope, ParametersHolder) -> StringResolver2 {
    override fun invoke(scope: Scope, params: ParametersHolder): StringResolver2 {
        // params is not used. Only the scope's Android context feeds the resolver.
        return StringResolver2(scope.androidContext())
    }
}
