/*
 * Koin definition for SdkApi: it fetches the ServiceResolver registered under the
 * "coroutines_network_client" qualifier and casts the implementation that resolver returns for the
 * SdkApi interface.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ClientServiceFactory : (Scope, ParametersHolder) -> SdkApi {
    override fun invoke(scope: Scope, params: ParametersHolder): SdkApi {
        val qualifier = named("coroutines_network_client")
        return (scope.get<ServiceResolver>(ServiceResolver::class,
            qualifier, null)).resolve(SdkApi::class.java) as SdkApi
    }
}
