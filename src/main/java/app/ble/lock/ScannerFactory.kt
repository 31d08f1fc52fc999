/*
 * Koin definition that creates a new RxBleClient from the scope's Context on each call. The
 * definition parameters are ignored.
 */
package app.ble.lock

import android.content.Context
import com.polidea.rxandroidble2.RxBleClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScannerFactory : Function2<Scope, ParametersHolder, RxBleClient> {

    override fun invoke(dataStore: Scope, params: ParametersHolder): RxBleClient {
        return RxBleClient.create(dataStore.get<Context>(Context::class, null, null))
    }
}
